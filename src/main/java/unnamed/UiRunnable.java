/*
 * One Runnable type that carries out one of five UI jobs, chosen by kind, casting target to the
 * matching owner and using arg as the job's parameter. The jobs are a calculator error toast,
 * resetting and arming the scroll-gesture animation, reporting a font request failure, setting a
 * side sheet's state, and turning the login screen's knob toward the email caret. A target that
 * does not match its kind fails with ClassCastException in run.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.galrenor.R;
import com.galrenor.login.LoginActivity;
import com.galrenor.solver.MainActivity;
import com.galrenor.widget.DialKnobView;

public final class UiRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int arg;

    // kind 0 -> ErrorToaster
    // kind 1 -> MainActivity
    // kind 2 -> Utils
    // kind 3 -> SideSheetBehavior

    public UiRunnable(final int arg, final ErrorToaster owner)
    {
        this.kind = 0;
        this.arg = arg;
        this.target = owner;
    }

    /**
     * Parameter order is arg, then kind, then target; any kind outside 0 to 3 takes the login
     * branch, so target must then be a LoginActivity.
     */
    public UiRunnable(final int arg, final int i, final Object owner)
    {
        this.kind = i;
        this.target = owner;
        this.arg = arg;
    }

    @Override
    public final void run()
    {
        final int arg = this.arg;
        final Object target = this.target;

        switch (this.kind)
        {
            case 0: {
                final ErrorToaster toaster = (ErrorToaster) target;
                Intrinsics.checkNotNullParameter(toaster, "");

                final int resId;
                // Codes 0 to 3 pick one of four messages; any other code returns without showing a
                // toast.
                switch (arg)
                {
                    case 0 -> resId = R.string.calculator_error_max_digits;
                    case 1 -> resId = R.string.calculator_error_max_decimals;
                    case 2 -> resId = R.string.calculator_error_invalid_format;
                    case 3 -> resId = R.string.calculator_error_result_exceeded;
                    default -> {
                        return;
                    }
                }

                String string = toaster.context.getString(resId);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                final Toast toast = Toast.makeText(toaster.context, string, Toast.LENGTH_SHORT);

                toast.show();
                // A ToastDismissTask for this toast is posted to the main looper to run 1600 ms
                // later.
                new Handler(Looper.getMainLooper()).postDelayed(new ToastDismissTask(2, toast), 1600L);

                break;
            }

            case 1: {
                final int INSTANCE = MainActivity.NO_FLAGS;
                final MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "");

                final float density = mainActivity.getResources().getDisplayMetrics().density;
                // Vertical offset in pixels is (90 + arg) dp, e.g. density 2.0 and arg 30 give 90
                // × 2 + 30 × 2 = 240.
                final float f = (50f + 40f) * density + (float) arg * density;
                LottieAnimationView lottieAnimationView = mainActivity.gestureAnimationView;
                if (lottieAnimationView == null) {
                    // A view that was never assigned throws here before any animation state is
                    // changed.
                    Intrinsics.throwUninitializedPropertyAccessException("gestureAnimationView");
                    throw null;
                }

                // Stops earlier runs and drops their listeners so that a repeated hint does not
                // stack listeners or animations.
                lottieAnimationView.cancelAnimation();
                lottieAnimationView.removeAllAnimatorListeners();
                lottieAnimationView.animate().cancel();

                ViewGroup.LayoutParams layoutParams = lottieAnimationView.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
                    layoutParams2.gravity = 49;
                    layoutParams2.setMarginStart(0);
                    layoutParams2.setMarginEnd(0);
                    layoutParams2.topMargin = 0;
                    lottieAnimationView.setLayoutParams(layoutParams);
                }

                lottieAnimationView.setTranslationX(0f);
                lottieAnimationView.setTranslationY(f);
                lottieAnimationView.setAnimation("anim/scroll_gesture.json");
                // One repeat, so the gesture plays twice.
                lottieAnimationView.setRepeatCount(1);

                mainActivity.applyGestureLayerTint();
                // Starts fully transparent and invisible; invisible views still take part in
                // layout, so the layout-change listener added next can fire.
                lottieAnimationView.setAlpha(0.0f);
                lottieAnimationView.setVisibility(View.INVISIBLE);

                lottieAnimationView.addOnLayoutChangeListener(new ViewLayoutListener(1, lottieAnimationView));
                lottieAnimationView.requestLayout();
                lottieAnimationView.addAnimatorListener(new ScrollAnimationListener(mainActivity, 3));
                // Marked active only after both listeners are attached.
                mainActivity.gestureHintActive = true;

                ChatUiHelpers.recordHintShown(mainActivity, InputAction.OUTPUT);

                break;
            }

            case 2: {
                ((Utils) target).onFontRequestFailed(arg);
                break;
            }

            case 3: {
                final SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                // The sheet's own settle step (its view and startSettling) is private: setState settles it.
                sideSheetBehavior.setState(arg);
                break;
            }
            default: {
                final int i2 = LoginActivity.defaultMode;
                final LoginActivity loginActivity = (LoginActivity) target;
                Intrinsics.checkNotNullParameter(loginActivity, "");
                try {
                    TextView textView = loginActivity.emailInput;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emailInput");
                        throw null;
                    }

                    final Layout layout = textView.getLayout();
                    // The layout is null until the view has been laid out, in which case the knob
                    // is not moved.
                    if (layout != null) {
                        // Aims at the character before offset arg, clamped at 0: arg 5 uses offset
                        // 4, and arg 0 uses 0.
                        final int offset = Math.max(0, arg - 1);
                        final int lineForOffset = layout.getLineForOffset(offset);

                        float horizontal = layout.getPrimaryHorizontal(offset);
                        float lineVerticalCenter = (float) (layout.getLineTop(lineForOffset) + layout.getLineBottom(lineForOffset))
                                / 2.0f;

                        final int[] iArr = new int[2];
                        View view2 = loginActivity.emailInput;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emailInput");
                            throw null;
                        }

                        view2.getLocationOnScreen(iArr);
                        // Screen x is the view's screen position plus left padding plus the
                        // glyph's x, minus horizontal scroll; y uses the middle of the caret's
                        // line.
                        float horizontalCaretOnScreen = iArr[0] + view2.getPaddingLeft() + horizontal - view2.getScrollX();
                        float verticalCaretOnScreen = iArr[1] + view2.getPaddingTop() + lineVerticalCenter;

                        DialKnobView dialKnobView = loginActivity.eyesView;
                        if (dialKnobView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("eyesView");
                            throw null;
                        }

                        final int[] iArr2 = new int[2];
                        dialKnobView.getLocationOnScreen(iArr2);
                        float width = iArr2[0] + dialKnobView.getWidth() / 2.0f;
                        float height = iArr2[1] + dialKnobView.getHeight() / 2.0f;

                        // atan2(dy, dx) gives radians from the knob's centre to the caret, in (−π,
                        // π]; screen y grows downward, so a caret directly right is 0 and directly
                        // below is π/2.
                        dialKnobView.rotateTo((float) Math.atan2(verticalCaretOnScreen - height, horizontalCaretOnScreen - width));
                    }
                } catch (Exception e) {
                    // Any exception, including an unassigned emailInput, resets the knob; if
                    // eyesView is also unassigned, the throw below leaves this runnable.
                    DialKnobView dialKnobView2 = loginActivity.eyesView;
                    if (dialKnobView2 != null) {
                        dialKnobView2.resetAngle();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("eyesView");
                        throw null;
                    }
                }
                break;
            }
        }
    }

}
