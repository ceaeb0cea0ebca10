package com.galrenor.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ThreadAssertions;

/**
 * Issue 12: the drawing screen opened with its mode; strokes by touch, undo on the canvas that
 * changed last, clear and restore, the eraser on both canvases; recognition and the chat handoff.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    private static DrawActivity open(String mode) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DrawActivity.class).putExtra("extra_mode", mode);
        ActivityController<DrawActivity> controller = Robolectric.buildActivity(DrawActivity.class, intent).setup();
        DrawActivity activity = controller.get();
        activity.drawingTop.layout(0, 0, 600, 300);
        activity.drawingBottom.layout(0, 0, 600, 300);
        return activity;
    }

    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        for (float[] p : new float[][]{{MotionEvent.ACTION_DOWN, x0, y0}, {MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2}, {MotionEvent.ACTION_MOVE, x1, y1}, {MotionEvent.ACTION_UP, x1, y1}}) {
            MotionEvent e = MotionEvent.obtain(t, t, (int) p[0], p[1], p[2], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void strokesUndoClearAndEraser() {
        DrawActivity activity = open("mode_latex");
        assertEquals(View.VISIBLE, activity.btnOpenInput.getVisibility());
        assertEquals(View.GONE, activity.btnOpenChat.getVisibility());

        stroke(activity.drawingTop, 10, 10, 200, 120);
        stroke(activity.drawingBottom, 20, 20, 100, 200);
        stroke(activity.drawingTop, 50, 50, 300, 60);
        assertEquals(2, activity.drawingTop.strokes.size());
        assertEquals(1, activity.drawingBottom.strokes.size());

        // undo acts on the canvas that changed last: the top one
        activity.btnUndo.performClick();
        assertEquals(1, activity.drawingTop.strokes.size());
        assertEquals(1, activity.drawingBottom.strokes.size());

        // clear both, then undo brings back the cleared strokes of the later canvas
        activity.btnClearAll.performClick();
        assertTrue(activity.drawingTop.strokes.isEmpty());
        assertTrue(activity.drawingBottom.strokes.isEmpty());
        activity.btnUndo.performClick();
        assertEquals(1, activity.drawingBottom.strokes.size() + activity.drawingTop.strokes.size());

        // the eraser toggles on both canvases, and an eraser stroke is kept as one
        activity.btnEraser.performClick();
        assertTrue(activity.drawingTop.eraserMode);
        assertTrue(activity.drawingBottom.eraserMode);
        stroke(activity.drawingBottom, 20, 20, 100, 200);
        assertTrue(activity.drawingBottom.strokes.get(activity.drawingBottom.strokes.size() - 1).eraser);
        activity.btnEraser.performClick();
        assertFalse(activity.drawingTop.eraserMode);
    }

    @Test
    public void drawHintShowsOnceADay() {
        DrawActivity first = open("mode_latex");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.hintShown);
        assertEquals(View.VISIBLE, first.drawGestureAnimationView.getVisibility());
        DrawActivity second = open("mode_latex");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.hintShown);
    }

    @Test
    public void nothingToRecognizeOnEmptyCanvases() {
        DrawActivity activity = open("mode_latex");
        activity.captureButton.performClick();
        assertEquals(activity.getString(R.string.nothing_to_recognize), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recognitionWithoutModelEndsWithErrorToast() throws Exception {
        DrawActivity activity = open("mode_latex");
        stroke(activity.drawingTop, 10, 10, 200, 120);
        activity.captureButton.performClick();
        for (int i = 0; i < 50 && !activity.captureButton.active; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.captureButton.active);
        assertFalse(activity.drawingTop.scanning);
        assertEquals(activity.getString(R.string.image_processing_error_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageModeHandsTheDrawingToTheChat() {
        DrawActivity activity = open("mode_image");
        assertEquals(View.VISIBLE, activity.btnOpenChat.getVisibility());
        stroke(activity.drawingTop, 10, 10, 200, 120);
        activity.captureButton.performClick();
        assertNotNull(ThreadAssertions.pendingBitmap);
        assertEquals(600 * 2 + (int) (6 * activity.getResources().getDisplayMetrics().density), ThreadAssertions.pendingBitmap.getWidth());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.captureButton.active);
    }
}
