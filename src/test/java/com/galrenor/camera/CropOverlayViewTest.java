package com.galrenor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.crop.CropOverlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The crop screen's rectangle starts centred, moves as a whole and resizes
 * from a corner by touch, never below its minimum size, and takes no touch while disabled.
 */
@RunWith(RobolectricTestRunner.class)
public class CropOverlayViewTest {

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    @Test
    public void rectangleMovesAndResizesByTouch() {
        CropOverlayView view = new CropOverlayView(ApplicationProvider.getApplicationContext(), null);
        view.layout(0, 0, 1080, 1920);
        assertEquals(new RectF(140, 760, 940, 1160), view.getRect());

        // disabled: a drag changes nothing
        drag(view, 540, 960, 600, 1000);
        assertEquals(new RectF(140, 760, 940, 1160), view.getRect());

        view.touchEnabled = true;
        // a touch inside, far from the corners, moves the whole box
        drag(view, 540, 960, 590, 900);
        assertEquals(new RectF(190, 700, 990, 1100), view.getRect());

        // the bottom-right corner resizes; the opposite edges stay
        drag(view, 985, 1095, 1035, 1195);
        assertEquals(new RectF(190, 700, 1040, 1200), view.getRect());

        // the top-left corner cannot shrink the box below 115 px
        drag(view, 195, 705, 2000, 2000);
        RectF rect = view.getRect();
        assertEquals(115f, rect.width(), 0.01f);
        assertEquals(115f, rect.height(), 0.01f);
        assertEquals(1040f, rect.right, 0.01f);
        assertFalse(view.movingWhole);
        assertTrue(view.getRectBottomRight().x == 1040f);
    }
}
