/*
 * Static pass-throughs to TextView for line break strategy, hyphenation frequency, and the
 * compound drawable tint list and tint mode. Each one forwards its arguments unchanged and returns
 * exactly what the platform call returns.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.TextView;

public abstract class TextViewTintHelper {
      public static int getBreakStrategy(TextView textView) {
         return textView.getBreakStrategy();
      }

      public static int getHyphenationFrequency(TextView textView) {
         return textView.getHyphenationFrequency();
      }

      public static ColorStateList getCompoundDrawableTintList(TextView textView) {
         return textView.getCompoundDrawableTintList();
      }

      public static PorterDuff.Mode getCompoundDrawableTintMode(TextView textView) {
         return textView.getCompoundDrawableTintMode();
      }

      /**
       * strategy and frequency are the platform's integer constants and are passed on without any
       * check here.
       */
      public static void setBreakStrategy(TextView textView, int strategy) {
         textView.setBreakStrategy(strategy);
      }

      public static void setHyphenationFrequency(TextView textView, int frequency) {
         textView.setHyphenationFrequency(frequency);
      }

      public static void setCompoundDrawableTintList(TextView textView, ColorStateList colorStateList) {
         textView.setCompoundDrawableTintList(colorStateList);
      }

      public static void setCompoundDrawableTintMode(TextView textView, PorterDuff.Mode mode) {
         textView.setCompoundDrawableTintMode(mode);
      }
}
