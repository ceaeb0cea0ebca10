package unnamed;

/**
 * Nine specs, all final and possibly null. The no-argument constructor leaves every one of them
 * null.
 */
public final class StyleConfig implements StyleRenderer {

    public final ResourceInterceptor shape;
    public final ProductHolder fill;
    public final LineSpec stroke;
    public final EffectSpec text;
    public final LineSpec border;
    public final EffectSpec effect;
    public final EffectSpec icon;
    public final EffectSpec pad;
    public final EffectSpec shadow;
    public boolean inited = false;

    public StyleConfig() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public StyleConfig(ResourceInterceptor shape, ProductHolder fill, LineSpec stroke, EffectSpec text, LineSpec border, EffectSpec effect, EffectSpec icon, EffectSpec pad, EffectSpec shadow) {
        this.shape = shape;
        this.fill = fill;
        this.stroke = stroke;
        this.text = text;
        this.border = border;
        this.effect = effect;
        this.icon = icon;
        this.pad = pad;
        this.shadow = shadow;
    }

    @Override
    public final ObserverSource createDrawable(Coordinator coordinator, Layout2 composition, DrawableHost host) {
        return null;
    }
}
