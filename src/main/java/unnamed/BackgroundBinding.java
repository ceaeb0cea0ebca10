/*
 * Ties a Lottie rounded-corners model to a drawable. The constructor turns the model's corner
 * radius into a keyframe animation, adds it to the host layer and subscribes to it. After that,
 * each value change invalidates the owning LottieDrawable so it redraws. The class reports the
 * model's name as its content name and also offers an integer floor-modulo helper.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.RoundedCorners;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

/** Lottie's rounded-corners content (a copy of RoundedCornersContent's kept members). */
public final class BackgroundBinding implements BaseKeyframeAnimation.AnimationListener, Content {
    public final LottieDrawable owner;
    public ShapeData callback;
    public final BaseKeyframeAnimation listener;
    // The model's name, which Content reports.
    public final String name;

    public BackgroundBinding(LottieDrawable coordinator, BaseLayer drawableHost, RoundedCorners backgroundSource) {
        this.owner = coordinator;
        this.name = backgroundSource.getName();
        this.listener = backgroundSource.getCornerRadius().createAnimation();
        // The layer gets the animation so it drives its progress, and the listener is added so
        // onValueChanged fires on each update.
        drawableHost.addAnimation(this.listener);
        this.listener.addUpdateListener(this);
    }

    /**
     * Rounds the quotient toward negative infinity when the signs differ and the division is
     * inexact, so the result takes the divisor's sign. For example, floorMod(-7, 3) gives quotient
     * -2, which is adjusted to -3, so the result is -7 - (-9) = 2.
     */
    public static int floorMod(int i, int i2) {
        int i3 = i / i2;
        return i - ((i ^ i2) < 0 && i3 * i2 != i ? i3 - 1 : i3) * i2;
    }

    @Override // BaseKeyframeAnimation.AnimationListener
    public final void onValueChanged() {
        this.owner.invalidateSelf();
    }

    @Override // Content
    public final void setContents(List list, List list2) {}

    @Override // Content
    public final String getName() {
        return this.name;
    }
}
