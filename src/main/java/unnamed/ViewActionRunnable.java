/*
 * Performs one small UI task on MainActivity, chosen by an integer code. Each run reads the
 * activity's views and controllers when it runs, not when it is constructed. Codes 2, 6 and 7 hide
 * an animation view. Codes 5 and 8 run a page-scroll check in the controller's WebView, with 8
 * sliding the panel in first if needed. Code 0 updates button margins and launches KeyboardHide,
 * and code 9 hides the solve button container. Codes 1, 3, 4 and any other value close the
 * drawers.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galrenor.solver.MainActivity;

/**
 * Runs one MainActivity UI action selected by the action code. Each branch ends in Intrinsics.throwUninitializedPropertyAccessException and a
 * throw when the field it needs is still null.
 */
public final class ViewActionRunnable implements Runnable {

    /**
     * Codes 1, 3 and 4 and any unknown code all take the same close-drawers path.
     */
    public final int action;
    public final MainActivity activity;

    /**
     * Only references are stored here. A field still null when run executes makes that branch
     * throw.
     */
    public ViewActionRunnable(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        final MainActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                BottomPanelAnimator keyboardController = activity.keyboardController;
                if (keyboardController != null) {
                    keyboardController.updateBottomMargin(keyboardController.aiButton);
                    keyboardController.updateBottomMargin(keyboardController.micButton);
                    keyboardController.updateBottomMargin(keyboardController.attachButton);
                    keyboardController.updateBottomMargin(keyboardController.emojiButton);
                    // The launch returns at once, so run finishes before KeyboardHide completes.
                    BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KeyboardHide(activity, null));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("keyboardController");
                    // This throw null is never reached, because the Kotlin helper always throws
                    // UninitializedPropertyAccessException; it only marks the branch as ending for
                    // Java.
                    throw null;
                }
                break;
            }
            case 1: {
                DrawerLayout drawerLayout = activity.drawerLayout;
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                break;
            }
            case 2: {
                View view = activity.gestureAnimationView;
                if (view != null) {
                    // The view is set to GONE and its alpha reset to 1, so it is fully opaque when
                    // it is next made visible.
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("gestureAnimationView");
                    throw null;
                }
                break;
            }
            case 3: {
                DrawerLayout drawerLayout = activity.drawerLayout;
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                break;
            }
            case 4: {
                DrawerLayout drawerLayout = activity.drawerLayout;
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                break;
            }
            case 5: {
                BottomPanelAnimator keyboardController = activity.keyboardController;
                if (keyboardController != null) {
                    // The script returns true when the document is taller than its visible height,
                    // meaning the page can scroll. evaluateJavascript hands that result as a
                    // string to ScriptResultCallback with code 1.
                    String script = "(function() { return document.documentElement.scrollHeight > document.documentElement.clientHeight; })();";
                    keyboardController.webView.evaluateJavascript(script, new ScriptResultCallback(1, keyboardController));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("keyboardController");
                    throw null;
                }
                break;
            }
            case 6: {
                View view = activity.calculatorAnimationView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorAnimationView");
                    throw null;
                }
                break;
            }
            case 7: {
                View view = activity.clickGestureAnimationView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("clickGestureAnimationView");
                    throw null;
                }
                break;
            }
            case 8: {
                // Shows the panel first if needed, then checks whether the page can scroll
                BottomPanelAnimator keyboardController = activity.keyboardController;
                if (keyboardController != null) {
                    // The slide-in path posts a new runnable with code 5 on keyboardView 350 ms
                    // later. That runnable reads keyboardController again at that time.
                    if (!keyboardController.initialized && !keyboardController.busy) {
                        keyboardController.slideIn();
                        activity.keyboardView.postDelayed(new ViewActionRunnable(activity, 5), 350);
                    } else {
                        String script = "(function() { return document.documentElement.scrollHeight > document.documentElement.clientHeight; })();";
                        keyboardController.webView.evaluateJavascript(script, new ScriptResultCallback(1, keyboardController));
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("keyboardController");
                    throw null;
                }
                break;
            }
            case 9: {
                FrameLayout view = activity.solveButtonContainer;
                if (view != null) {
                    // The container is hidden through MainActivity's static hideView rather than
                    // by setting its visibility directly here.
                    MainActivity.hideView(view);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("solveButtonContainer");
                    throw null;
                }
                break;
            }
            default: {
                // An unknown code falls back to closing the drawers, the same as codes 1, 3 and 4.
                DrawerLayout drawerLayout = activity.drawerLayout;
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                break;
            }
        }
    }
}
