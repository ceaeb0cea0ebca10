package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Routes a TextView's emoji settings to the support object in helper.value.
 */
public final class EmojiTextViewHelper {
   public final CacheStore2 helper;
   public final TextView textView;

   public EmojiTextViewHelper(TextView textView) {
      helper = new CacheStore2(textView);
      this.textView = textView;
   }

   public final void setAllCaps(boolean allCaps) {
      ((EmojiFilterSupport) helper.value).setAllCapsEnabled(allCaps);
   }

   public final InputFilter[] getFilters(InputFilter[] filters) {
      return ((EmojiFilterSupport) helper.value).filterInputs(filters);
   }

   public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
      // A missing attribute defaults to enabled.
      TypedArray attribute = textView.getContext().obtainStyledAttributes(attrs, StyleableAttrs2.textViewAttrs, defStyleAttr, 0);

      boolean enabled;
      try {
         enabled = attribute.hasValue(14) ? attribute.getBoolean(14, true) : true;
      } finally {
         attribute.recycle();
      }

      // Applied after recycling. The value was already read out.
      setEnabled(enabled);
   }

   public final void setEnabled(boolean enabled) {
      ((EmojiFilterSupport) helper.value).setEnabledState(enabled);
   }
}
