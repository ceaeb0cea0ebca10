package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The device callback of a Camera2PreviewController: on open it keeps the device, starts the
 * background thread and opens a session on the preview surface and the image reader, whose
 * callbacks run through MainThreadExecutor on that thread (again once a preview surface that was
 * not there yet is created); the preview starts once the session is configured. A disconnect or an
 * error closes the device.
 */
public final class CameraDeviceCallback extends CameraDevice.StateCallback {
    public final Camera2PreviewController owner;

    public CameraDeviceCallback(Camera2PreviewController owner) {
        this.owner = owner;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        Camera2PreviewController owner = this.owner;
        owner.cameraDevice = camera;
        if (owner.backgroundThread == null) {
            HandlerThread thread = new HandlerThread("CameraBackground");
            thread.start();
            owner.backgroundThread = thread;
            owner.backgroundHandler = new Handler(thread.getLooper());
        }
        SurfaceHolder holder = owner.surfaceView.getHolder();
        Surface preview = holder.getSurface();
        if (preview == null || !preview.isValid()) {
            // The preview surface comes later: the session is opened again once it exists.
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder created) {
                    created.removeCallback(this);
                    if (CameraDeviceCallback.this.owner.cameraDevice == camera) {
                        createSession(camera);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder changed, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder destroyed) {
                }
            });
        }
        createSession(camera);
    }

    /** Opens a session on the surfaces that exist now: the preview's and the image reader's. */
    private void createSession(CameraDevice camera) {
        Camera2PreviewController owner = this.owner;
        List<OutputConfiguration> outputs = new ArrayList<>();
        Surface preview = owner.surfaceView.getHolder().getSurface();
        if (preview != null && preview.isValid()) {
            outputs.add(new OutputConfiguration(preview));
        }
        if (owner.imageReader != null) {
            outputs.add(new OutputConfiguration(owner.imageReader.getSurface()));
        }
        if (outputs.isEmpty()) {
            return;
        }
        try {
            camera.createCaptureSession(new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, outputs,
                    new MainThreadExecutor(owner), new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            CameraDeviceCallback.this.owner.captureSession = session;
                            CameraDeviceCallback.this.owner.updatePreview();
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            session.close();
                        }
                    }));
        } catch (CameraAccessException | RuntimeException e) {
            Log.e("CameraDeviceCallback", "Could not create the capture session", e);
            onError(camera, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE);
        }
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        camera.close();
        this.owner.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        camera.close();
        this.owner.cameraDevice = null;
    }
}
