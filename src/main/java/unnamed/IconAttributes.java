/*
 * Holds a TextInputLayout and two resource ids read from its styled attributes at indices 28 and
 * 52, each 0 when the attribute is absent; delegates starts empty and is not filled here.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.SparseArray;

import androidx.appcompat.widget.TintTypedArray;
import com.google.android.material.textfield.TextInputLayout;

public final class IconAttributes {
    public final TextInputLayout layout;
    public final SparseArray delegates = new SparseArray();
    public final int iconResId;
    public final int hintResId;

    public IconAttributes(TextInputLayout textInputLayoutHolder, TintTypedArray cacheStore) {
        this.layout = textInputLayoutHolder;
        TypedArray typedArray = cacheStore.getWrappedTypeArray();
        this.iconResId = typedArray.getResourceId(28, 0);
        this.hintResId = typedArray.getResourceId(52, 0);
    }
}
