/*
 * Lottie content model for a trim path that builds a TrimPathContent for a layer. Each toContent
 * call creates a new ShapeTrimPath from the stored values.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class TrimPathModifier implements ContentModel {
    public final int index;
    public final AnimatableFloatValue start;
    public final AnimatableFloatValue end;
    public final AnimatableFloatValue offset;
    public final boolean flag;

    /**
     * The name argument is not stored, so the built ShapeTrimPath always gets a null name.
     */
    public TrimPathModifier(String name, int index, AnimatableFloatValue start, AnimatableFloatValue end, AnimatableFloatValue offset, boolean flag) {
        this.index = index;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.flag = flag;
    }

    @Override
    public final Content toContent(LottieDrawable host, LottieComposition model, BaseLayer layer) {
        // index goes through ShapeTrimPath.Type.forId, so it must be an id that method accepts;
        // flag is passed as the ShapeTrimPath's last argument.
        return new TrimPathContent(layer, new ShapeTrimPath(null, ShapeTrimPath.Type.forId(index), start, end, offset, flag));
    }

    @Override
    public final String toString() {
        return "Trim Path: {start: " + this.start + ", end: " + this.end + ", offset: " + this.offset + "}";
    }
}
