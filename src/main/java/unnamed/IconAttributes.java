package unnamed;

import android.content.res.TypedArray;
import android.util.SparseArray;

public final class IconAttributes {
    public final TextInputLayoutHolder layout;
    public final SparseArray delegates = new SparseArray();
    public final int iconResId;
    public final int hintResId;

    public IconAttributes(TextInputLayoutHolder textInputLayoutHolder, CacheStore cacheStore) {
        this.layout = textInputLayoutHolder;
        TypedArray typedArray = (TypedArray) cacheStore.array;
        this.iconResId = typedArray.getResourceId(28, 0);
        this.hintResId = typedArray.getResourceId(52, 0);
    }
}
