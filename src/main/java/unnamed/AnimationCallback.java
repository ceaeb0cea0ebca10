package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.transition.Transition;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.motion.MaterialBackAnimationHelper;
import com.google.android.material.motion.MaterialBottomContainerBackHelper;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * One listener for several animators, chosen by kind. target is cast per kind and must match it.
 * The library fields and methods that are not public are reached by name (see the helpers below).
 */
public final class AnimationCallback extends AnimatorListenerAdapter {
   public final int kind;
   public final Object target;
   // The animated view that kind 8 passes on to its listener.
   public final View view;

   public AnimationCallback(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
      this.view = null;
   }

   @Override
   public void onAnimationCancel(Animator animation) {
      switch (this.kind) {
         case 0: {
            ActionBarOverlayLayout layout = (ActionBarOverlayLayout) this.target;
            // Cancel and end both clear the top animator and the fling flag, so either outcome resets the layout.
            setField(layout, ActionBarOverlayLayout.class, "mCurrentActionBarTopAnimator", null);
            setField(layout, ActionBarOverlayLayout.class, "mAnimatingForFling", false);
            return;
         }
         case 8:
            ((ViewPropertyAnimatorListener)this.target).onAnimationCancel(this.view);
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
            setField(layout, ActionBarOverlayLayout.class, "mCurrentActionBarTopAnimator", null);
            setField(layout, ActionBarOverlayLayout.class, "mAnimatingForFling", false);
            return;
         }
         case 1: {
            AnimatedVectorDrawableCompat owner = (AnimatedVectorDrawableCompat) this.target;
            // Iterates a copy of the registered callbacks, so changes to them during the loop do not affect it.
            ArrayList holders = new ArrayList((ArrayList) getField(owner, AnimatedVectorDrawableCompat.class, "mAnimationCallbacks"));
            int size = holders.size();

            for(int i = 0; i < size; ++i) {
               ((Animatable2Compat.AnimationCallback)holders.get(i)).onAnimationEnd(owner);
            }

            return;
         }
         case 2: {
            BottomSheetBehavior behavior = (BottomSheetBehavior) this.target;
            // 5 is STATE_HIDDEN. Layout is requested only while the weak view reference still
            // holds a view.
            invoke(behavior, BottomSheetBehavior.class, "setStateInternal", 5);
            Reference viewRef = (Reference) getField(behavior, BottomSheetBehavior.class, "viewRef");
            if(viewRef != null && viewRef.get() != null) {
               ((View)viewRef.get()).requestLayout();
            }

            return;
         }
         case 3: {
            ExposedDropdownMenuDelegate owner = (ExposedDropdownMenuDelegate) this.target;
            owner.refreshIconState();
            owner.fadeInAnimator.start();
            return;
         }
         case 4:
            setField(this.target, HideBottomViewOnScrollBehavior.class, "currentAnimator", null);
            return;
         case 5: {
            MaterialBottomContainerBackHelper owner = (MaterialBottomContainerBackHelper) this.target;
            ((View) getField(owner, MaterialBackAnimationHelper.class, "view")).setTranslationY(0.0F);
            owner.updateBackProgress(0.0F);
            return;
         }
         case 6: {
            SideSheetBehavior behavior = (SideSheetBehavior) this.target;
            // 5 is STATE_HIDDEN, as for the bottom sheet above.
            invoke(behavior, SideSheetBehavior.class, "setStateInternal", 5);
            Reference viewRef = (Reference) getField(behavior, SideSheetBehavior.class, "viewRef");
            if(viewRef != null && viewRef.get() != null) {
               ((View)viewRef.get()).requestLayout();
            }

            return;
         }
         case 7:
            invoke(this.target, Transition.class, "end");
            // Kind 7 detaches itself after the first end, so end runs once per attach.
            animation.removeListener(this);
            return;
         // Kind 8 and any unlisted kind call onAnimationEnd on end. Only kind 8 also gets
         // onAnimationStart on start and onAnimationCancel on cancel.
         default:
            ((ViewPropertyAnimatorListener)this.target).onAnimationEnd(this.view);
      }
   }

   @Override
   public void onAnimationStart(Animator animation) {
      switch (this.kind) {
         case 1:
            AnimatedVectorDrawableCompat owner = (AnimatedVectorDrawableCompat) this.target;
            ArrayList holders = new ArrayList((ArrayList) getField(owner, AnimatedVectorDrawableCompat.class, "mAnimationCallbacks"));
            int size = holders.size();

            for(int i = 0; i < size; ++i) {
               ((Animatable2Compat.AnimationCallback)holders.get(i)).onAnimationStart(owner);
            }

            return;
         case 8:
            ((ViewPropertyAnimatorListener)this.target).onAnimationStart(this.view);
            return;
         default:
            super.onAnimationStart(animation);
      }
   }

   public AnimationCallback(ViewPropertyAnimatorListener listener, View view) {
      super();
      this.kind = 8;
      this.target = listener;
      this.view = view;
   }

   /** Reads a library field that is not public, by name. */
   private static Object getField(Object owner, Class<?> declaringClass, String name) {
      try {
         Field field = declaringClass.getDeclaredField(name);
         field.setAccessible(true);
         return field.get(owner);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }

   /** Writes a library field that is not public, by name. */
   private static void setField(Object owner, Class<?> declaringClass, String name, Object value) {
      try {
         Field field = declaringClass.getDeclaredField(name);
         field.setAccessible(true);
         field.set(owner, value);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }

   /** Calls a library method that is not public, by name, with the int arguments given. */
   private static void invoke(Object owner, Class<?> declaringClass, String name, int... args) {
      Class<?>[] types = new Class<?>[args.length];
      Object[] values = new Object[args.length];
      for (int i = 0; i < args.length; ++i) {
         types[i] = int.class;
         values[i] = args[i];
      }
      try {
         Method method = declaringClass.getDeclaredMethod(name, types);
         method.setAccessible(true);
         method.invoke(owner, values);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }
}
