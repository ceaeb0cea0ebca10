/*
 * Lottie content model holding nine optional animatable values, stored exactly as passed with no
 * null checks. The no-argument constructor leaves all nine null, and inited starts false.
 * toContent ignores its arguments and returns null. A layer converting this model therefore gets
 * no Content object, and none of the stored values reach drawing through it.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class StyleConfig implements ContentModel {

    public final AnimatablePathValue shape;
    public final AnimatableValue fill;
    public final AnimatableValue stroke;
    public final AnimatableFloatValue text;
    public final AnimatableValue border;
    public final AnimatableFloatValue effect;
    public final AnimatableFloatValue icon;
    public final AnimatableFloatValue pad;
    public final AnimatableFloatValue shadow;
    public boolean inited = false;

    public StyleConfig() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public StyleConfig(AnimatablePathValue shape, AnimatableValue fill, AnimatableValue stroke, AnimatableFloatValue text, AnimatableValue border, AnimatableFloatValue effect, AnimatableFloatValue icon, AnimatableFloatValue pad, AnimatableFloatValue shadow) {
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
    public final Content toContent(LottieDrawable coordinator, LottieComposition composition, BaseLayer host) {
        return null;
    }
}
