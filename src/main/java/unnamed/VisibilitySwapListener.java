package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class VisibilitySwapListener implements LP {
   public final View target;
   public final ArrayList visibleViews;

   public VisibilitySwapListener(View target, ArrayList visibleViews) {
      this.target = target;
      this.visibleViews = visibleViews;
   }

   @Override
   public final void b(MP transition) {
      transition.y(this);
      transition.a(this);
   }

   @Override
   public final void c() {
   }

   @Override
   public final void d(MP transition) {
   }

   @Override
   public final void e() {
   }

   // Hides the target view and shows the listed views.
   @Override
   public final void f(MP transition) {
      transition.y(this);
      // 8 is View.GONE and 0 is View.VISIBLE, so the target also stops taking layout space.
      this.target.setVisibility(8);
      ArrayList views = this.visibleViews;
      int i = 0;

      // Size is read once, so the list must not change while views are shown.
      for(int size = views.size(); i < size; ++i) {
         ((View)this.visibleViews.get(i)).setVisibility(0);
      }
   }
}
