package unnamed;

import android.widget.TextView;

/**
 * Keeps the same TextView that is passed to the ZI constructor.
 */
public final class TextViewHolder extends ZI {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
