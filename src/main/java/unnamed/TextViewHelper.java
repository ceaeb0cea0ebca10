/*
 * Ties eV's emoji hooks to one TextView. Changing enabled passes the view's current filters and
 * transformation method through f0 and G0, which here return them unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

/** Emoji support of a TextView: while enabled the text is laid out again when a setting changes. */
public class TextViewHelper extends eV {
    public final TextView textView;
    public boolean enabled = true;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void A0(boolean allCaps) {
        // Only true rewraps the current transformation method; false leaves the view as it is.
        if (allCaps) {
            textView.setTransformationMethod(G0(textView.getTransformationMethod()));
        }
    }

    @Override
    public TransformationMethod G0(TransformationMethod transformationMethod) {
        return transformationMethod;
    }

    @Override
    public InputFilter[] f0(InputFilter[] filters) {
        return filters;
    }

    @Override
    public boolean m0() {
        return enabled;
    }

    @Override
    public void z0(boolean enabled) {
        this.enabled = enabled;
        // Setting the filters and transformation method again, even unchanged, makes the TextView
        // reapply them to its text.
        textView.setFilters(f0(textView.getFilters()));
        textView.setTransformationMethod(G0(textView.getTransformationMethod()));
    }
}
