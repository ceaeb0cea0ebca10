/*
 * CoordinatorLayout behavior that lets the parent lay out the child, then records the child's
 * laid-out position in an OffsetHelper and calls updateOffsets. An offset set before the helper
 * exists waits in pendingOffset and is applied on the next layout.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class OffsetBehavior extends CoordinatorLayout.Behavior {
   public OffsetHelper offsetHelper;
   public int pendingOffset = 0;

   public OffsetBehavior() {
   }

   /**
    * Returns 0 until the first layout has created the helper.
    */
   public final int getLeftAndRightOffset() {
      OffsetHelper helper = this.offsetHelper;
      return helper != null ? helper.offset : 0;
   }

   public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
      parent.onLayoutChild(child, layoutDirection);
   }

   @Override
   public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
      this.layoutChild(parent, child, layoutDirection);
      // The helper is created lazily and tied to the first child laid out; later layouts reuse it.
      if (this.offsetHelper == null) {
         OffsetHelper created = new OffsetHelper();
         created.view = child;
         this.offsetHelper = created;
      }

      OffsetHelper helper = this.offsetHelper;
      View view = (View)helper.view;
      // Top and left are re-read after each layout, before updateOffsets is called.
      helper.layoutTop = view.getTop();
      helper.layoutLeft = view.getLeft();
      this.offsetHelper.updateOffsets();
      int pending = this.pendingOffset;
      // 0 means nothing is pending; a pending value is copied into the helper only if it differs
      // and is then cleared either way.
      if (pending != 0) {
         helper = this.offsetHelper;
         if (helper.offset != pending) {
            helper.offset = pending;
            helper.updateOffsets();
         }

         this.pendingOffset = 0;
      }

      return true;
   }

   public OffsetBehavior(int ignored) {
   }
}
