package unnamed;

/** The drawable class behind TintableWrapper. */
public abstract class TintableWrapperImpl extends android.graphics.drawable.Drawable implements TintableWrapper {
}
