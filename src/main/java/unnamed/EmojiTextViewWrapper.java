/*
 * Adapts a TextView to the eV interface by handing work to a TextViewHelper. Each call goes
 * through only once ConfigHolder.k is non-null. Until then, the filter and transformation calls
 * return their input unchanged, and the enabled flag is only recorded.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

public final class EmojiTextViewWrapper extends eV {
    public final TextViewHelper delegate;

    public EmojiTextViewWrapper(TextView textView) {
        this.delegate = new TextViewHelper(textView);
    }

    // Calls reach the delegate only once ConfigHolder.k has been set.
    @Override // unnamed.eV
    public final void A0(boolean value) {
        boolean skip = !(ConfigHolder.k != null);
        TextViewHelper textViewHelper = this.delegate;
        if (skip) {
            // While the config is unset, the flag is stored without calling the helper, so m0
            // still reports the value set last.
            textViewHelper.enabled = value;
        } else {
            textViewHelper.A0(value);
        }
    }

    @Override // unnamed.eV
    public final TransformationMethod G0(TransformationMethod transformationMethod) {
        // An unset config passes the given method through unchanged, including null.
        return !(ConfigHolder.k != null) ? transformationMethod : this.delegate.G0(transformationMethod);
    }

    @Override // unnamed.eV
    public final InputFilter[] f0(InputFilter[] inputFilterArr) {
        return !(ConfigHolder.k != null) ? inputFilterArr : this.delegate.f0(inputFilterArr);
    }

    @Override // unnamed.eV
    public final boolean m0() {
        // Reads the recorded flag without checking the config, so it matches what A0 stored on
        // either path.
        return this.delegate.enabled;
    }

    @Override // unnamed.eV
    public final void z0(boolean value) {
        if (!(ConfigHolder.k != null)) {
            // Silently ignored until the config exists. Unlike A0, nothing is recorded.
            return;
        }
        this.delegate.z0(value);
    }
}
