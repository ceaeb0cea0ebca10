package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

/** Emoji support of a TextView: its filters, transformation method, all-caps and enabled state. */
public abstract class eV {
    public abstract void A0(boolean allCaps);

    public abstract TransformationMethod G0(TransformationMethod transformationMethod);

    public abstract InputFilter[] f0(InputFilter[] filters);

    public abstract boolean m0();

    public abstract void z0(boolean enabled);
}
