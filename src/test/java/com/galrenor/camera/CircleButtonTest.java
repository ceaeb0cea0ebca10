/*
 * Checks that CircleButton fires its click listener on a touch tap only while its active field is
 * true. The button comes from the r_abe layout inflated under the app theme, and is laid out 200
 * px square so the tap at (10, 10) lands inside it. tap sends a down and an up at the same point
 * 50 ms apart, which a clickable view treats as a click, then recycles both events.
 */
package com.galrenor.camera;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The capture button of the camera, crop and drawing screens:
 * a tap clicks it only while it is active, which the screens clear while a frame is handed on.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleButtonTest {

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void tapClicksOnlyWhileActive() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_App);
        ViewGroup screen = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.r_abe, new FrameLayout(context), false);
        CircleButton button = screen.findViewById(R.id.button_capture);
        button.layout(0, 0, 200, 200);
        // A one-element array holds the count, because the lambda can only capture effectively
        // final locals.
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);

        // A freshly inflated button starts inactive.
        tap(button);
        assertEquals("an inactive button takes no tap", 0, clicks[0]);

        button.active = true;
        tap(button);
        assertEquals(1, clicks[0]);

        button.active = false;
        // Clearing active again blocks taps once more, so the count stays at 1.
        tap(button);
        assertEquals(1, clicks[0]);
    }
}
