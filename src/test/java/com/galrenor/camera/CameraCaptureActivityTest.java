/*
 * Drives CameraCaptureActivity from the solver or chat menus and checks the permission, open,
 * capture and reopen paths against Robolectric's camera shadows. open clicks action_camera on the
 * given screen and follows the intent it starts, so the camera screen's mode depends on the
 * caller. backCamera grants the camera permission and registers one back-facing camera with sensor
 * orientation 90 and two output sizes. Without it, the first test has no permission and the last
 * test has no camera. The camera opens and configures its session off the main thread, so several
 * tests poll with short sleeps while idling the main looper.
 */
package com.galrenor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;
import com.galrenor.output.FromLauncher;
import com.galrenor.solver.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import unnamed.CameraState;

/**
 * From the solver's (or the chat's) camera action, the camera screen asks for the camera permission, handles a refusal as the code
 * says, and opens the back camera (Robolectric's shadow camera) to a live preview session.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCaptureActivityTest {

    /** The camera action of the solver (mode_latex) or, given the chat, of the chat (mode_image). */
    private static CameraCaptureActivity open(Activity from) {
        shadowOf(from).clickMenuItem(R.id.action_camera);
        return FromLauncher.follow(from, CameraCaptureActivity.class);
    }

    @Test
    public void refusedPermissionShowsTheDialogWhoseCancelGoesBackToInput() throws Exception {
        CameraCaptureActivity activity = open(FromLauncher.start());
        // No permission was granted in this test, so the screen stays without camera access and
        // requests CAMERA.
        assertEquals(CameraState.NO_ACCESS, activity.cameraState);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The test answers the permission request itself, as a denial under request code 200.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Cancel in the refusal dialog must start MainActivity, the solver this camera screen was
        // opened from.
        dialog.findViewById(R.id.dialog_camera_cancel_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void backCamera() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder()
                        .addOutputSize(0x21, new Size(4000, 3000))
                        .addOutputSize(new Size(1280, 720))
                        .build());
        // The camera is registered under id 0 on the shadow CameraManager before any camera screen
        // asks for it.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    @Test
    public void grantedPermissionOpensTheBackCameraAndCaptures() throws Exception {
        backCamera();
        MainActivity main = FromLauncher.start();
        // Opening the camera from the chat rather than the solver is what makes the chat button
        // visible and the input button hidden below.
        shadowOf(main).clickMenuItem(R.id.action_ai_chat);
        CameraCaptureActivity activity = open(FromLauncher.follow(main, ChatActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CameraState.CAMERA_OPEN, activity.cameraState);
        // The controller's state field holds 90, the sensor orientation registered in backCamera.
        assertEquals(90, activity.cameraController.state);
        // Of the two registered sizes, the capture uses 4000x3000, the larger one.
        assertEquals(new Size(4000, 3000), activity.cameraController.captureSize);
        assertNotNull(activity.cameraController.cameraDevice);
        assertEquals(View.VISIBLE, activity.openChatButton.getVisibility());
        assertEquals(View.GONE, activity.openInputButton.getVisibility());
        assertNotNull(activity.cameraController.captureSession);

        // the capture button takes a picture: the test supplies the frame through the reader's surface
        activity.findViewById(R.id.camera_surface).layout(0, 0, 1080, 1440);
        // The surface and the selection frame get the same 1080x1440 bounds, so the capture has a
        // nonzero area to cut from.
        activity.selectionFrame.layout(0, 0, 1080, 1440);
        activity.captureButton.performClick();
        // The rotation applied to the captured image equals the registered sensor orientation, 90.
        assertEquals(90, activity.getImageRotation());
        // Drawing one white frame into the reader's surface is what delivers an image to the
        // capture code.
        android.view.Surface surface = activity.cameraController.imageReader.getSurface();
        android.graphics.Canvas canvas = surface.lockCanvas(null);
        canvas.drawColor(android.graphics.Color.WHITE);
        surface.unlockCanvasAndPost(canvas);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 50 rounds of 20 ms, about one second, for the first toast from the
        // background image handling.
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's image has no planes to read, so the frame takes the code's capture-error
        // path: the message, and the preview restarted for another capture.
        assertEquals(activity.getString(R.string.image_processing_error_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(CameraState.CAMERA_OPEN, activity.cameraState);
        assertTrue(activity.captureButton.active);
        // The failed capture leaves no bitmap stored in ImageStore.
        assertNull(unnamed.ImageStore.getBitmap());
    }

    @Test
    public void leftAndReturnedToTheCameraIsOpenAgain() throws Exception {
        backCamera();
        MainActivity main = FromLauncher.start();
        shadowOf(main).clickMenuItem(R.id.action_camera);
        ActivityController<CameraCaptureActivity> screen = Robolectric.buildActivity(CameraCaptureActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CameraCaptureActivity activity = screen.get();
        // The reader from the first opening is kept so the test can check afterwards that
        // reopening closed it.
        android.media.ImageReader first = activity.cameraController.imageReader;
        // pause then stop, and restart then resume, run the full leave-and-return sequence, after
        // which the camera must be open again with a new session.
        screen.pause().stop();
        screen.restart().resume();
        // the session is configured on the camera's own thread
        for (int i = 0; i < 50 && activity.cameraController.captureSession == null; i++) {
            // Waits up to about one second, idling the main looper, until the new capture session
            // appears.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(CameraState.CAMERA_OPEN, activity.cameraState);
        assertNotNull(activity.cameraController.cameraDevice);
        assertNotNull(activity.cameraController.captureSession);
        try {
            // acquireNextImage on a closed ImageReader throws IllegalStateException, which is the
            // expected outcome here.
            first.acquireNextImage();
            org.junit.Assert.fail("the first image reader is still open");
        } catch (IllegalStateException closed) {
            // the reopened camera made its own reader and closed the first
        }
    }

    @Test
    public void noBackCameraIsAnOpenError() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The permission is granted but no camera is registered, so opening the camera fails.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraCaptureActivity activity = open(FromLauncher.start());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CameraState.CAMERA_OPEN_ERROR, activity.cameraState);
        assertEquals(activity.getString(R.string.error_opening_camera), ShadowToast.getTextOfLatestToast());
        // back goes where the input button goes (BackPressHandler mode 2): the solver
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
