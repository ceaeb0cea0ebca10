package com.galrenor.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;
import com.galrenor.output.FromLauncher;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ThreadAssertions;

/**
 * The drawing screen from the solver's and the chat's draw actions; strokes by touch, undo
 * on the canvas that changed last, clear, the eraser on both canvases; recognition (its limit:
 * PlanLimitsTest), and the chat handoff.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    /** The solver's draw action (or the chat's, given its screen) opens the drawing screen. */
    static DrawActivity open(Activity from) throws Exception {
        shadowOf(from).clickMenuItem(R.id.action_draw);
        DrawActivity activity = FromLauncher.follow(from, DrawActivity.class);
        activity.drawingTop.layout(0, 0, 600, 300);
        activity.drawingBottom.layout(0, 0, 600, 300);
        return activity;
    }

    static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        for (float[] p : new float[][]{{MotionEvent.ACTION_DOWN, x0, y0}, {MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2}, {MotionEvent.ACTION_MOVE, x1, y1}, {MotionEvent.ACTION_UP, x1, y1}}) {
            MotionEvent e = MotionEvent.obtain(t, t, (int) p[0], p[1], p[2], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void strokesUndoClearEraserAndTheHintOnce() throws Exception {
        DrawActivity activity = open(FromLauncher.start());
        assertEquals("mode_latex", activity.mode);
        assertEquals(View.VISIBLE, activity.btnOpenInput.getVisibility());
        assertEquals(View.GONE, activity.btnOpenChat.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.hintShown);
        assertEquals(View.VISIBLE, activity.drawGestureAnimationView.getVisibility());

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

        // back goes where the input button goes (BackPressHandler mode 3): the solver
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(com.galrenor.solver.MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the hint shows once a day
        DrawActivity second = open(FromLauncher.start());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.hintShown);
    }

    /**
     * Recognition needs a stroke; the drawing then runs through the recognizer, whose models are
     * not in the recovered code (their asset names are hidden), so it ends with the error message
     * and nothing is counted against the limit.
     */
    @Test
    public void recognitionNeedsAStrokeAndEndsWithTheErrorWithoutModels() throws Exception {
        DrawActivity activity = open(FromLauncher.start());
        activity.captureButton.performClick();
        assertEquals(activity.getString(R.string.nothing_to_recognize), ShadowToast.getTextOfLatestToast());

        stroke(activity.drawingTop, 10, 10, 200, 120);
        activity.captureButton.performClick();
        for (int i = 0; i < 50 && !activity.captureButton.active; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.captureButton.active);
        assertFalse(activity.drawingTop.scanning);
        assertEquals(activity.getString(R.string.image_processing_error_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.getSharedPreferences("ocr_limits", 0).getInt("ocr_count", 0));
    }

    /** From the chat's draw action (image mode) the drawing goes back to the chat as a picture. */
    @Test
    public void chatDrawActionHandsTheDrawingToTheChat() throws Exception {
        com.galrenor.solver.MainActivity main = FromLauncher.start();
        shadowOf(main).clickMenuItem(R.id.action_ai_chat);
        DrawActivity activity = open(FromLauncher.follow(main, ChatActivity.class));
        assertEquals("mode_image", activity.mode);
        assertEquals(View.VISIBLE, activity.btnOpenChat.getVisibility());
        stroke(activity.drawingTop, 10, 10, 200, 120);
        activity.captureButton.performClick();
        assertNotNull(ThreadAssertions.pendingBitmap);
        assertEquals(600 * 2 + (int) (6 * activity.getResources().getDisplayMetrics().density), ThreadAssertions.pendingBitmap.getWidth());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.captureButton.active);
        // the chat button (type 3) goes back to the chat as it is
        activity.btnOpenChat.performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the chat attaches the drawing when it opens
        ChatActivity chat = org.robolectric.Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        for (int i = 0; i < 100 && chat.getAttachments().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(unnamed.AttachmentType.IMAGE, chat.getAttachments().get(0).type);
    }
}
