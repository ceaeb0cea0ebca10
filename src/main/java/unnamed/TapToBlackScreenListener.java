/*
 * Touch listener that turns a short tap into a black overlay over the chat activity's window. On
 * press it stores the position and time in holders passed in at construction. On release it checks
 * that the finger moved no more than the touch slop on each axis and that the tap lasted no longer
 * than twice the double-tap timeout. If all checks pass and no overlay is shown, it saves the
 * current brightness in the activity's zoomLevel field and dims the window. It then turns both
 * system bars black and adds a clickable full-size FrameLayout tagged black_screen_overlay. Its
 * click listener is built from the activity and 11.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.galrenor.ai.ChatActivity;

public final class TapToBlackScreenListener implements View.OnTouchListener {
    public final ChatActivity $this_setupBlackScreenOnTap;
    public final FloatBox $downX;
    public final FloatBox $downY;
    public final LongHolder $downTime;
    public final int $touchSlop;
    public final long $doubleTapTimeout;

    public TapToBlackScreenListener(FloatBox downX, FloatBox downY, LongHolder downTime, int touchSlop, long doubleTapTimeout, ChatActivity context) {
        this.$downX = downX;
        this.$downY = downY;
        this.$downTime = downTime;
        this.$touchSlop = touchSlop;
        this.$doubleTapTimeout = doubleTapTimeout;
        this.$this_setupBlackScreenOnTap = context;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        FloatBox downX = this.$downX;
        FloatBox downY = this.$downY;
        LongHolder downTime = this.$downTime;
        int touchSlop = this.$touchSlop;
        long doubleTapTimeout = this.$doubleTapTimeout;
        ChatActivity activity = this.$this_setupBlackScreenOnTap;
        Intrinsics.checkNotNullParameter(downX, "$downX");
        Intrinsics.checkNotNullParameter(downY, "$downY");
        Intrinsics.checkNotNullParameter(downTime, "$downTime");
        Intrinsics.checkNotNullParameter(activity, "$this_setupBlackScreenOnTap");
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Other actions, such as a move, fall through
        // untouched.
        if (action != 0) {
            if (action == 1) {
                float deltaX = Math.abs(motionEvent.getX() - downX.value);
                float deltaY = Math.abs(motionEvent.getY() - downY.value);
                long elapsed = System.currentTimeMillis() - downTime.value;
                // With touchSlop 24 and doubleTapTimeout 300, a release 10 px away after 500 ms
                // passes (10 <= 24, 500 <= 600). One 30 px away, or after 700 ms, does not. The
                // check also fails while the helper already reports an overlay.
                if (deltaX <= touchSlop && deltaY <= touchSlop && elapsed <= 2 * doubleTapTimeout && !ChatUiHelpers.isBlackScreenShown(activity)) {
                    View decorView = activity.getWindow().getDecorView();
                    ViewGroup viewGroup = null;
                    if (decorView instanceof ViewGroup) {
                        viewGroup = (ViewGroup) decorView;
                    }
                    // A decor view that is not a ViewGroup, or one that already holds a view with
                    // this tag, adds nothing. This keeps the overlay from being stacked.
                    if (viewGroup != null && viewGroup.findViewWithTag("black_screen_overlay") == null) {
                        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                        // The previous brightness, which may be -1 for no window override, is kept
                        // in the activity's zoomLevel field before being lowered.
                        activity.zoomLevel = attributes.screenBrightness;
                        // Dim the screen almost fully while the overlay is shown
                        attributes.screenBrightness = 0.01F;
                        activity.getWindow().setAttributes(attributes);
                        // -16777216 is 0xFF000000, opaque black.
                        activity.getWindow().setStatusBarColor(-16777216);
                        activity.getWindow().setNavigationBarColor(-16777216);
                        ChatUiHelpers.setStatusBarLight(activity, true);
                        ChatUiHelpers.setNavigationBarLight(activity, true);
                        FrameLayout frameLayout = new FrameLayout(activity);
                        frameLayout.setTag("black_screen_overlay");
                        frameLayout.setBackgroundColor(-16777216);
                        // -1 is MATCH_PARENT, so the overlay fills the decor view in both
                        // directions.
                        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        // Clickable and focusable, so taps land on the overlay's listener rather
                        // than the views beneath it.
                        frameLayout.setClickable(true);
                        frameLayout.setFocusable(true);
                        frameLayout.setOnClickListener(new ActionClickListener2(activity, 11));
                        viewGroup.addView(frameLayout);
                    }
                }
            }
        } else {
            downX.value = motionEvent.getX();
            downY.value = motionEvent.getY();
            downTime.value = System.currentTimeMillis();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
