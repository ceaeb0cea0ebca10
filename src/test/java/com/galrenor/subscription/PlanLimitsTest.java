/*
 * Checks the daily recognition limit through a real drawing and capture. setUp stores a count of
 * 10 with today's date, so each test starts with today's count at 10. A guest who recognizes then
 * gets the limit dialog, and its login button leads to LoginActivity. A saved free session gets no
 * dialog at all.
 */
package com.galrenor.subscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.account.Launch;
import com.galrenor.drawing.DrawActivity;
import com.galrenor.login.LoginActivity;
import com.galrenor.solver.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.OcrLimitType;
import unnamed.SubscriptionManager;

/** The daily recognition limit of the guest plan, and the login from its dialog. */
@RunWith(RobolectricTestRunner.class)
public class PlanLimitsTest {
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = Launch.server();
        context = ApplicationProvider.getApplicationContext();
        // The date uses the "yyyy-MM-dd" pattern in the default locale, so a reset that is keyed
        // on the date finds today's date and leaves the count of 10 in place.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        context.getSharedPreferences("ocr_limits", 0).edit().putInt("ocr_count", 10).putString("last_reset_date", today).commit();
    }

    @After
    public void tearDown() {
        Launch.stop(server);
    }

    private DrawActivity drawAndRecognize() {
        MainActivity main = Launch.launcher();
        shadowOf(main).clickMenuItem(R.id.action_draw);
        DrawActivity draw = Launch.follow(main, DrawActivity.class);
        // Gives the drawing view a 600 by 300 size, so the touch points fall inside it.
        draw.drawingTop.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        // Each action's constant sets its x as 10 + 90 * action: DOWN (0) gives 10, UP (1) gives
        // 100, MOVE (2) gives 190. All three points are at y = 20.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            draw.drawingTop.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10 + 90 * action, 20, 0));
        }
        draw.captureButton.performClick();
        // Settling lets the recognition's work and any dialog it posts finish before the checks.
        Launch.settle();
        return draw;
    }

    @Test
    public void guestPastTheDailyLimitGetsTheLoginDialog() {
        DrawActivity draw = drawAndRecognize();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(draw.getString(R.string.ocr_limit_guest_message), ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The guest gets a login button but no upgrade button.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_upgrade_button).getVisibility());
        dialog.findViewById(R.id.dialog_login_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(draw).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFreePlanHasNoRecognitionLimit() {
        SubscriptionManager.saveSession(context, "ann@example.com", server.app.register("ann@example.com", "secret1").apiKey, "free", "ann", null);
        // Keeps the latest dialog from before the capture. If the same object is still the latest
        // afterwards, no new dialog was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        drawAndRecognize();
        assertEquals(OcrLimitType.FREE, SubscriptionManager.instance.getTier(context));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
