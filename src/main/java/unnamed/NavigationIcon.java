package unnamed;

/** The drawable shown as a toolbar's navigation icon. */
public abstract class NavigationIcon extends android.graphics.drawable.Drawable {
}
