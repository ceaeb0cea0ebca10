package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

/**
 * One listener for several animators, chosen by kind. target is cast per kind and must match it.
 */
public final class AnimationCallback extends AnimatorListenerAdapter {
   public final int kind;
   public final Object target;

   public AnimationCallback(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onAnimationCancel(Animator animation) {
      switch (this.kind) {
         case 0: {
            ActionBarOverlayLayout layout = (ActionBarOverlayLayout) this.target;
            // Cancel and end both clear z and m, so either outcome resets the layout.
            layout.z = null;
            layout.m = false;
            return;
         }
         case 8:
            ((AS)this.target).b();
            return;
         default:
            super.onAnimationCancel(animation);
      }
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      switch (this.kind) {
         case 0: {
            ActionBarOverlayLayout layout = (ActionBarOverlayLayout) this.target;
            layout.z = null;
            layout.m = false;
            return;
         }
         case 1: {
            ea owner = (ea) this.target;
            // Iterates a copy of h, so changes to h during the loop do not affect it.
            ArrayList holders = new ArrayList(owner.h);
            int size = holders.size();

            for(int i = 0; i < size; ++i) {
               ColorStateList tint = ((ProxyHolder)holders.get(i)).parent.r;
               if(tint != null) {
                  Gm.h(owner, tint);
               }
            }

            return;
         }
         case 2: {
            BottomSheetBehavior behavior = (BottomSheetBehavior) this.target;
            // 5 is STATE_HIDDEN. Layout is requested only while the weak view reference still
            // holds a view.
            behavior.J(5);
            Reference viewRef = behavior.X;
            if(viewRef != null && viewRef.get() != null) {
               ((View)behavior.X.get()).requestLayout();
            }

            return;
         }
         case 3: {
            nn owner = (nn) this.target;
            owner.q();
            owner.r.start();
            return;
         }
         case 4:
            ((HideBottomViewOnScrollBehavior)this.target).k = null;
            return;
         case 5: {
            UA owner = (UA) this.target;
            owner.b.setTranslationY(0.0F);
            owner.b(0.0F);
            return;
         }
         case 6: {
            SideSheetBehavior behavior = (SideSheetBehavior) this.target;
            // 5 is STATE_HIDDEN, as for the bottom sheet above.
            behavior.x(5);
            Reference viewRef = behavior.s;
            if(viewRef != null && viewRef.get() != null) {
               ((View)behavior.s.get()).requestLayout();
            }

            return;
         }
         case 7:
            ((MP)this.target).n();
            // Kind 7 detaches itself after the first end, so n runs once per attach.
            animation.removeListener(this);
            return;
         // Kind 8 and any unlisted kind call a() on end. Only kind 8 also gets c() on start and
         // b() on cancel.
         default:
            ((AS)this.target).a();
      }
   }

   @Override
   public void onAnimationStart(Animator animation) {
      switch (this.kind) {
         case 1:
            ea owner = (ea) this.target;
            ArrayList holders = new ArrayList(owner.h);
            int size = holders.size();

            for(int i = 0; i < size; ++i) {
               ProxyOwner parent = ((ProxyHolder)holders.get(i)).parent;
               ColorStateList tint = parent.r;
               if(tint != null) {
                  // Each holder with a tint gets the color for its state v, or the tint's default
                  // color if none matches.
                  int state = parent.v;
                  int color = tint.getColorForState(state, tint.getDefaultColor());
                  Gm.g(owner, color);
               }
            }

            return;
         case 8:
            ((AS)this.target).c();
            return;
         default:
            super.onAnimationStart(animation);
      }
   }

   public AnimationCallback(AS listener, View view) {
      super();
      this.kind = 8;
      this.target = listener;
   }
}
