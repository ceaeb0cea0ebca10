/*
 * Animator update listener that applies the current animated value to the owner's endIconView.
 * Mode 0 sets the view's alpha; any other mode sets both scale axes to the same value. The cast to
 * Float requires the animator to produce float values.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ScaleAlphaListener implements ValueAnimator.AnimatorUpdateListener {
   public final int mode;
   public final AlphaController owner;


   public ScaleAlphaListener(AlphaController owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      switch(this.mode) {
      case 0:
         AlphaController shrunkView = this.owner;
         float alpha = (Float)animation.getAnimatedValue();
         shrunkView.endIconView.setAlpha(alpha);
         break;
      default:
         AlphaController scaledView = this.owner;
         float scale = (Float)animation.getAnimatedValue();
         View view = scaledView.endIconView;
         view.setScaleX(scale);
         view.setScaleY(scale);
      }
   }


}
