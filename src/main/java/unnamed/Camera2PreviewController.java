/*
 * Holds the Camera2 state for showing a camera preview in a SurfaceView: the open device, its
 * capture session, a request builder, a background handler and the flash setting. updatePreview
 * builds a preview request aimed at the view's surface and, once a session exists, sends it as a
 * repeating request; setFlashEnabled edits that same builder and resends it. Both depend on
 * cameraDevice and captureSession being assigned from outside before they have any effect beyond
 * storing state. chooseOptimalSize picks an output size from a list of candidates.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Camera2PreviewController {
    public CameraCaptureSession captureSession;
    public final Context context;
    /**
     * Created once in the constructor with this controller, so the callback can reach the
     * controller's fields.
     */
    public final CameraDeviceCallback deviceCallback;
    /**
     * Read by updatePreview, so a flag set before any request exists is still applied when the
     * preview request is first built.
     */
    public boolean flashEnabled;
    public ImageReader imageReader;
    public int state;
    public final SurfaceView surfaceView;
    public HandlerThread backgroundThread = null;
    public Handler backgroundHandler = null;
    public CameraDevice cameraDevice = null;
    /**
     * Rebuilt from scratch on each updatePreview call; setFlashEnabled only edits the current one.
     */
    public CaptureRequest.Builder requestBuilder = null;
    public Size captureSize = null;
    public Size previewSize = null;

    /**
     * Keeps candidates whose width/height ratio is within 0.01 of selectedSize's, then takes the
     * first after sorting with MultiComparator built from fallbackSize. Example: for selected
     * 1920x1080 (ratio 1.778), 1280x720 is kept and 640x480 (1.333) is dropped. If none match, the
     * largest area wins instead.
     */
    public static Size chooseOptimalSize(List list, Size fallbackSize, Size selectedSize) {
        Object obj;
        Object sizeEntry;
        double h = (double) selectedSize.getWidth() / selectedSize.getHeight();
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            sizeEntry = it.next();
            Size size = (Size) sizeEntry;
            // Ratios are compared as doubles, so a height of 0 in any candidate gives an infinite
            // or NaN ratio that never falls within the tolerance.
            if (Math.abs(((double) size.getWidth() / size.getHeight()) - h) < 0.01d) {
                arrayList.add(sizeEntry);
            }
        }
        Size fallbackSizeValue = (Size) CollectionsKt.firstOrNull(CollectionsKt.sortedWith(arrayList, new MultiComparator(1, fallbackSize)));
        if (fallbackSizeValue == null) {
            // no size with the wanted aspect ratio: take the largest area
            Iterator it2 = list.iterator();
            // An empty list leaves obj null, and the checkNotNull below then throws.
            if (!it2.hasNext()) {
                obj = null;
            } else {
                Object next = it2.next();
                if (it2.hasNext()) {
                    Size candidateSize = (Size) next;
                    // Area is computed in long, so width*height cannot overflow int.
                    long area = (long) candidateSize.getWidth() * candidateSize.getHeight();
                    while (true) {
                        Object nextSize = it2.next();
                        Size nextCandidate = (Size) nextSize;
                        long nextArea = (long) nextCandidate.getWidth() * nextCandidate.getHeight();
                        // The strict greater-than keeps the earlier size on a tie; for 800x600
                        // (480000) against 640x480 (307200), 800x600 wins.
                        next = nextArea > area ? nextSize : next;
                        area = Math.max(area, nextArea);
                        if (!it2.hasNext()) {
                            break;
                        }
                    }
                }
                obj = next;
            }
            Intrinsics.checkNotNull(obj);
            fallbackSizeValue = (Size) obj;
        }
        return fallbackSizeValue;
    }

    public final void updatePreview() {
        try {
            CameraDevice device = this.cameraDevice;
            // Template 1 is CameraDevice.TEMPLATE_PREVIEW; with no device the builder becomes null
            // and the steps below are skipped.
            this.requestBuilder = device != null ? device.createCaptureRequest(1) : null;
            CaptureRequest.Builder builder = this.requestBuilder;
            if (builder != null) {
                builder.addTarget(this.surfaceView.getHolder().getSurface());
            }
            CaptureRequest.Builder builder2 = this.requestBuilder;
            if (builder2 != null) {
                // Control mode 1 is CONTROL_MODE_AUTO.
                builder2.set(CaptureRequest.CONTROL_MODE, 1);
            }
            CaptureRequest.Builder builder3 = this.requestBuilder;
            if (builder3 != null) {
                // Flash mode 2 is FLASH_MODE_TORCH and 0 is FLASH_MODE_OFF.
                builder3.set(CaptureRequest.FLASH_MODE, this.flashEnabled ? 2 : 0);
            }
            CameraCaptureSession captureSession = this.captureSession;
            if (captureSession != null) {
                CaptureRequest.Builder builder4 = this.requestBuilder;
                Intrinsics.checkNotNull(builder4);
                // Repeating results go to backgroundHandler, so the request is only sent once a
                // session exists.
                captureSession.setRepeatingRequest(builder4.build(), null, this.backgroundHandler);
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Stores the flag first, so it survives even when no builder or session exists yet and
     * updatePreview applies it later.
     */
    public final void setFlashEnabled(boolean z) {
        this.flashEnabled = z;
        try {
            CaptureRequest.Builder builder = this.requestBuilder;
            if (builder != null) {
                builder.set(CaptureRequest.FLASH_MODE, z ? 2 : 0);
            }
            CameraCaptureSession captureSession = this.captureSession;
            if (captureSession != null) {
                CaptureRequest.Builder builder2 = this.requestBuilder;
                Intrinsics.checkNotNull(builder2);
                captureSession.setRepeatingRequest(builder2.build(), null, this.backgroundHandler);
            }
        } catch (CameraAccessException e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    public Camera2PreviewController(Context context, SurfaceView surfaceView) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.surfaceView = surfaceView;
        this.deviceCallback = new CameraDeviceCallback(this);
    }
}
