/*
 * Declares access to a keyframe animation, a raw product list and a validity check.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public interface ProductHolder {
    BaseKeyframeAnimation getSubscription();
    List getProducts();
    boolean isValid();
}
