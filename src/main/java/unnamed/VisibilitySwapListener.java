/*
 * Transition listener that waits for a transition to end, then hides one view and makes a list of
 * other views visible.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;

public final class VisibilitySwapListener implements Transition.TransitionListener {
   public final View target;
   public final ArrayList visibleViews;

   public VisibilitySwapListener(View target, ArrayList visibleViews) {
      this.target = target;
      this.visibleViews = visibleViews;
   }

   @Override
   public final void onTransitionStart(Transition transition) {
      transition.removeListener(this);
      transition.addListener(this);
   }

   @Override
   public final void onTransitionPause(Transition transition) {
   }

   @Override
   public final void onTransitionCancel(Transition transition) {
   }

   @Override
   public final void onTransitionResume(Transition transition) {
   }

   // Hides the target view and shows the listed views.
   @Override
   public final void onTransitionEnd(Transition transition) {
      // Unregistering first means a later run of the same transition does not repeat the swap.
      transition.removeListener(this);
      // With GONE the target also stops taking layout space.
      this.target.setVisibility(View.GONE);
      ArrayList views = this.visibleViews;
      int i = 0;

      // The size is read once before the loop, and every element must be a View or the cast
      // throws.
      for(int size = views.size(); i < size; ++i) {
         ((View)this.visibleViews.get(i)).setVisibility(View.VISIBLE);
      }
   }
}
