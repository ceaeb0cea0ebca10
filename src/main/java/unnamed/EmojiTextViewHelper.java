/*
 * Wraps the androidx emoji2 helper for one TextView and forwards the all-caps, input-filter and
 * enable calls to it. loadFromAttributes reads a boolean at index 14 of the AppCompatTextView
 * styleable and uses it to turn emoji handling on or off. When that attribute is absent, the value
 * defaults to enabled.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galrenor.R;

public final class EmojiTextViewHelper {
   public final androidx.emoji2.viewsintegration.EmojiTextViewHelper helper;
   public final TextView textView;

   public EmojiTextViewHelper(TextView textView) {
      helper = new androidx.emoji2.viewsintegration.EmojiTextViewHelper(textView, false);
      this.textView = textView;
   }

   public final void setAllCaps(boolean allCaps) {
      helper.setAllCaps(allCaps);
   }

   public final InputFilter[] getFilters(InputFilter[] filters) {
      return helper.getFilters(filters);
   }

   public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
      TypedArray attribute = textView.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);

      boolean enabled;
      try {
         enabled = attribute.hasValue(14) ? attribute.getBoolean(14, true) : true;
      } finally {
         // recycle runs in finally, so the TypedArray is returned even if reading it throws.
         // setEnabled is called only after the array is released.
         attribute.recycle();
      }

      setEnabled(enabled);
   }

   public final void setEnabled(boolean enabled) {
      helper.setEnabled(enabled);
   }
}
