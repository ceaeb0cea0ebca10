/*
 * Runs one of two deferred actions on a HostActivity. Action 0 rebuilds the options menu. Any
 * other value performs a back press and tolerates two known failures that occur once the activity
 * can no longer handle fragment work.
 */
package unnamed;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredHostAction implements Runnable {
    public final int action;
    public final HostActivity host;

    public DeferredHostAction(HostActivity hostActivity, int i) {
        this.action = i;
        this.host = hostActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                Activity activity = this.host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.invalidateOptionsMenu();
                break;
            default:
                HostActivity hostActivity = this.host;
                Intrinsics.checkNotNullParameter(hostActivity, "this$0");
                try {
                    HostActivity.performBackPressed(hostActivity);
                    break;
                } catch (IllegalStateException e) {
                    // A back press after the state is saved is dropped; any other
                    // IllegalStateException still propagates.
                    if (!Intrinsics.areEqual(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    break;
                } catch (NullPointerException e2) {
                    // Likewise, only the case of the fragment host's handler being null is
                    // swallowed, and other null pointer failures are rethrown.
                    if (!Intrinsics.areEqual(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
                    break;
                }
        }
    }
}
