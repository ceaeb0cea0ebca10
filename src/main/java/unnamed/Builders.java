package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.webkit.MimeTypeMap;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

/**
 * App statics that the shrinker kept in one class with kotlinx.coroutines' BuildersKt (their users
 * call the coroutine builders as BuildersKt): the resumed activity, work waiting for the next
 * resume, the debug-exit countdown state, and the chat's storage-permission request.
 */
public final class Builders {
    /** The resumed activity, held weakly; ActivityTracker sets and clears it. */
    public static Reference<Activity> currentActivityRef;

    /** Set when work is waiting for the next resume; ActivityTracker clears it and flushes. */
    public static boolean pendingResume;

    /** Work queued until an activity resumes. */
    public static final List<Runnable> pending = new ArrayList<>();

    /** The exit countdown, its dialog and the activity it finishes. */
    public static CountDownTimer countdownTimer;
    public static Dialog dialog;
    public static Reference<Activity> activityRef;

    private Builders() {
    }

    /** Runs, once and in order, the work queued while no activity was resumed. */
    public static void flushPending() {
        List<Runnable> queued = new ArrayList<>(pending);
        pending.clear();
        for (Runnable work : queued) {
            work.run();
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE: the dialog's positive button requests it (results come back
     * with request code 100), the negative one drops the pending download.
     */
    public static void requestStoragePermission(ClientHost activity) {
        new AlertDialog.Builder(activity)
                .setPositiveButton(android.R.string.ok, new DialogClickListener5(activity, 0))
                .setNegativeButton(android.R.string.cancel, new DialogClickListener5(activity, 1))
                .show();
    }

    /** The file extension for a MIME type, "jpg" when the platform knows none. */
    public static String extensionForMimeType(Activity activity, String mimeType) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return extension != null ? extension : "jpg";
    }
}
