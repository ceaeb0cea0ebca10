/*
 * Runnable that performs one of three UI steps chosen by kind. Kind 0 adds or removes a CSS class
 * on the page's input container through the activity's WebView, kind 1 fades the panel's AI button
 * in or out and keeps the running animator in slideAnimator so a later run can cancel it, and any
 * other kind (2 from the EditText constructor) brings up the soft keyboard for a view.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.galrenor.solver.MainActivity;

import java.util.WeakHashMap;

public final class DeferredUiAction implements Runnable {
   public final int kind;
   public final boolean enable;
   public final Object target;

   public DeferredUiAction(int kind, Object target, boolean enable) {
      this.kind = kind;
      this.enable = enable;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0: {
            MainActivity activity = (MainActivity) target;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            String js = enable
               ? "javascript:(function(){ var el = document.getElementById('input-container'); if(el){ el.classList.add('static-cursor'); } })();"
               : "javascript:(function(){ var el = document.getElementById('input-container'); if(el){ el.classList.remove('static-cursor'); } })();";
            WebView wv = activity.webView;
            // A webView that was never set throws the Kotlin uninitialized-property exception
            // rather than a null pointer failure.
            if (wv == null) {
               Intrinsics.throwUninitializedPropertyAccessException("webView");
               throw null;
            }
            wv.evaluateJavascript(js, null);
            return;
         }
         case 1: {
            BottomPanelAnimator animator = (BottomPanelAnimator) target;
            Intrinsics.checkNotNullParameter(animator, "this$0");
            View view = animator.aiButton;
            // Showing needs both enable and initialized; if either is false the code takes the
            // hide branch below. When animator.visible is already true, showing does nothing.
            if (enable && animator.initialized) {
               if (!animator.visible) {
                  Animator anim = animator.slideAnimator;
                  // Cancelling the previous fade first keeps two alpha animations from running on
                  // the same view at once.
                  if (anim != null) {
                     anim.cancel();
                  }
                  // A hidden button is made visible at alpha 0, faded to 1 over 300 ms and the
                  // panel's controller is invoked; a shown but partly faded button resumes from
                  // its current alpha, e.g. 0.4 to 1.
                  if (view.getVisibility() != View.VISIBLE) {
                     view.setVisibility(View.VISIBLE);
                     view.setAlpha(0f);
                     ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                     anim2.setDuration(300L);
                     anim2.setInterpolator(new DecelerateInterpolator());
                     anim2.start();
                     animator.slideAnimator = anim2;
                     animator.controller.invoke();
                  } else if (view.getAlpha() < 1f) {
                     ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1f);
                     anim3.setDuration(300L);
                     anim3.setInterpolator(new DecelerateInterpolator());
                     anim3.start();
                     animator.slideAnimator = anim3;
                  }
               }
            } else {
               Animator anim = animator.slideAnimator;
               if (anim != null) {
                  anim.cancel();
               }
               if (view.getVisibility() == View.VISIBLE) {
                  // With animator.visible false the button fades out from its current alpha with
                  // PanelFadeListener attached; with it true the button is hidden at once and its
                  // alpha restored to 1.
                  if (!animator.visible) {
                     ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f);
                     anim2.setDuration(300L);
                     anim2.setInterpolator(new DecelerateInterpolator());
                     anim2.addListener(new PanelFadeListener(animator, 1));
                     anim2.start();
                     animator.slideAnimator = anim2;
                  } else {
                     view.setVisibility(View.GONE);
                     view.setAlpha(1f);
                  }
               }
            }
            return;
         }
         default: {
            View view = (View) target;
            if (enable) {
               WeakHashMap weakHashMap = UR.a;
               WindowInsetsControllerCompat controller = null;
               // Below API 30 the insets controller is built on the hosting activity's window,
               // found by unwrapping context wrappers; from API 30 the view's own controller is
               // used.
               if (Build.VERSION.SDK_INT < 30) {
                  // Walk the context wrappers up to the hosting activity to reach its window
                  for (Context context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                     if (context instanceof Activity) {
                        Window window = ((Activity) context).getWindow();
                        if (window != null) {
                           controller = new WindowInsetsControllerCompat(window, view);
                        }
                        break;
                     }
                  }
               } else {
                  controller = ViewCompat.getWindowInsetsController(view);
               }
               // Only when no controller was found, or enable is false, does it fall back to
               // InputMethodManager.showSoftInput.
               if (controller != null) {
                  controller.show(WindowInsetsCompat.Type.ime());
                  return;
               }
            }
            ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
         }
      }
   }

   /**
    * Keyboard variant: kind 2 with enable false, so run goes straight to
    * InputMethodManager.showSoftInput without an insets controller.
    */
   public DeferredUiAction(EditText editText) {
      this.kind = 2;
      this.target = editText;
      this.enable = false;
   }
}
