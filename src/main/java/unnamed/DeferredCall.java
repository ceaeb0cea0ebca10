package unnamed;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Work posted to the main thread for ActivityWatcher (kind 3, the only one built): the activity
 * thread stops the activity with the given token, as AndroidX core's ActivityRecreator does
 * through the platform's hidden performStopActivity (the three-argument form when there is one).
 */
public final class DeferredCall implements Runnable {
    public final Object thread;
    public final Object token;
    public final int kind;
    public final boolean flag;

    public DeferredCall(Object thread, Object token, int kind, boolean flag) {
        this.thread = thread;
        this.token = token;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            Method threeParams = ActivityRecreation.recreatorStatic("performStopActivity3ParamsMethod");
            if (threeParams != null) {
                threeParams.invoke(thread, token, flag, "AppCompat recreation");
            } else {
                Method twoParams = ActivityRecreation.recreatorStatic("performStopActivity2ParamsMethod");
                twoParams.invoke(thread, token, flag);
            }
        } catch (RuntimeException e) {
            // The platform's own "Unable to stop" failures go on; others are dropped, as in AndroidX.
            if (e.getClass() == RuntimeException.class && e.getMessage() != null
                    && e.getMessage().startsWith("Unable to stop")) {
                throw e;
            }
        } catch (Throwable t) {
            Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
        }
    }
}
