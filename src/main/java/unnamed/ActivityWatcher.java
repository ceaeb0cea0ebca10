/*
 * Watches one activity through application lifecycle callbacks and reacts after that activity is
 * destroyed without a start having been seen. It acts on the next pause of an activity that
 * carries the same token and hash. On that pause it reads two fields reflectively through
 * ActivityRecreation, posts a DeferredCall at the front of the main handler's queue and sets done,
 * so the post happens at most once. Nothing in this class assigns token, so it must be set before
 * that pause for the identity check to pass.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    public Activity activity;
    /**
     * Kept separately because activity is nulled on destroy, yet onActivityPaused must still match
     * the paused instance by hash.
     */
    public final int activityHash;
    public boolean started = false;
    public boolean destroyed = false;
    public boolean done = false;
    public Object token;

    public ActivityWatcher(Activity activity) {
        this.activity = activity;
        this.activityHash = activity.hashCode();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            this.started = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        if (this.destroyed && !this.done && !this.started) {
            Object obj2 = this.token;
            try {
                Object obj = ActivityRecreation.tokenField.get(activity);
                // Identity comparison: a pause of an activity holding any other token object is
                // ignored and changes no state.
                if (obj != obj2) {
                    return;
                }
                if (activity.hashCode() == this.activityHash) {
                    ActivityRecreation.mainHandler.postAtFrontOfQueue(new DeferredCall(ActivityRecreation.threadField.get(activity), obj, 3, false));
                    this.done = true;
                    this.token = null;
                }
            } catch (Throwable ignored) {
                // Reflection failures leave the state unchanged
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            this.destroyed = true;
        }
    }
}
