package unnamed;

import android.graphics.drawable.Animatable2;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Pairs a fixed parent with a mutable state entry that starts as null (Material's check box and
 * the platform callback its animation callback creates when first needed).
 */
public final class ProxyHolder {
    public final MaterialCheckBox parent;
    public Animatable2.AnimationCallback state;

    public ProxyHolder(MaterialCheckBox parent) {
        this.parent = parent;
    }
}
