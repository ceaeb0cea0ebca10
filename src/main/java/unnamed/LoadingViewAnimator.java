/*
 * Runs one of several loading-overlay updates on a StepsActivity, chosen by action, so each step
 * can run wherever a Runnable is accepted, including as an animation end action. Action 0 shows
 * the container fully opaque and shows or hides the progress bar and text according to
 * loadingVisible. Action 1 clears that flag and fades everything out, chaining action 3 to remove
 * the container from layout once its fade ends. Action 2 dims the container to 0.8 alpha, and any
 * other value hides it with GONE. Each view field is checked before use and throws
 * UninitializedPropertyAccessException if not yet assigned.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.galrenor.steps.StepsActivity;

public final class LoadingViewAnimator implements Runnable {
    /**
     * 0, 1 and 2 select distinct steps; every other value, including the 3 that action 1 chains,
     * hides the container.
     */
    public final int action;
    public final StepsActivity owner;

    public LoadingViewAnimator(StepsActivity activity, int arg) {
        this.action = arg;
        this.owner = activity;
    }

    @Override
    public final void run() {
        StepsActivity activity = owner;
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view = activity.loadingContainer;
                if (view == null) {
                    // This call always throws, so the throw null that follows is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }

                // Alpha is reset to 1 because action 1 leaves the container at 0 after its fade;
                // without this a re-shown container would stay invisible.
                view.setVisibility(View.VISIBLE);
                view = activity.loadingContainer;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }

                view.setAlpha(1.0F);
                if (activity.loadingVisible) {
                    view = activity.progressBar;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }

                    view.setAlpha(1.0F);
                    view = activity.progressBar;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }

                    view.setVisibility(View.VISIBLE);
                    view = activity.loadingText;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingText");
                        throw null;
                    }

                    view.setAlpha(1.0F);
                    view = activity.loadingText;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingText");
                        throw null;
                    }

                    view.setVisibility(View.VISIBLE);
                } else {
                    view = activity.progressBar;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }

                    // The hidden state sets both alpha 0 and GONE, so showing the bar again must
                    // restore both, as the other branch does.
                    view.setAlpha(0.0F);
                    view = activity.progressBar;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }

                    view.setVisibility(View.GONE);
                    view = activity.loadingText;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingText");
                        throw null;
                    }

                    view.setAlpha(0.0F);
                    view = activity.loadingText;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingText");
                        throw null;
                    }

                    view.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                // The flag is cleared first, so a later action 0 shows the container without the
                // bar and text until the flag is set again.
                activity.loadingVisible = false;
                View view = activity.progressBar;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }

                // The bar and text fade over 100 ms only when the bar is currently VISIBLE; they
                // stay VISIBLE afterwards, at alpha 0.
                if (view.getVisibility() == View.VISIBLE) {
                    view = activity.progressBar;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }

                    view.animate().alpha(0.0F).setDuration(100L).start();
                    view = activity.loadingText;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingText");
                        throw null;
                    }

                    view.animate().alpha(0.0F).setDuration(100L).start();
                }

                view = activity.loadingContainer;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }

                // The 300 ms container fade ends by running action 3, which sets the container to
                // GONE.
                view.animate().alpha(0.0F).setDuration(300L).withEndAction((Runnable) (new LoadingViewAnimator(activity, 3))).start();
                break;
            }
            case 2: {
                View view = activity.loadingContainer;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }

                // Dims without changing visibility; after action 0, for example, the container
                // stays VISIBLE but partly transparent.
                view.setAlpha(0.8F);
                break;
            }
            default: {
                View view = activity.loadingContainer;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }

                view.setVisibility(View.GONE);
            }
        }

    }
}
