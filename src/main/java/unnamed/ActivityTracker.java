/*
 * Keeps Builders.currentActivityRef pointing, through a weak reference, at the activity that
 * resumed most recently, so holding it does not keep a finished activity alive. On resume it also
 * runs Builders.flushPending once when Builders.pendingResume is set, clearing the flag first.
 * Pause and destroy clear the reference only when it still points at the activity being paused or
 * destroyed. The other callbacks only check their arguments for null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
   @Override
   public final void onActivityCreated(Activity a, Bundle b) {
      Intrinsics.checkNotNullParameter(a, "a");
   }

   @Override
   public final void onActivityStarted(Activity a) {
      Intrinsics.checkNotNullParameter(a, "a");
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Builders.currentActivityRef = new WeakReference<>(activity);
      if (Builders.pendingResume) {
         // The flag is cleared before the flush, so the pending work is not run a second time on a
         // later resume, even if flushPending throws.
         Builders.pendingResume = false;
         Builders.flushPending();
      }

   }

   @Override
   public final void onActivityPaused(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Reference current = Builders.currentActivityRef;
      // This compares by identity. If another activity has already resumed and replaced the
      // reference, pausing the older one leaves the newer reference in place. A cleared weak
      // reference yields null, which never equals the non-null activity.
      if ((current != null ? (Activity)current.get() : null) == activity) {
         Builders.currentActivityRef = null;
      }

   }

   @Override
   public final void onActivityStopped(Activity a) {
      Intrinsics.checkNotNullParameter(a, "a");
   }

   @Override
   public final void onActivitySaveInstanceState(Activity a, Bundle b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
   }

   @Override
   public final void onActivityDestroyed(Activity a) {
      Intrinsics.checkNotNullParameter(a, "a");
      Reference current = Builders.currentActivityRef;
      if ((current != null ? (Activity)current.get() : null) == a) {
         Builders.currentActivityRef = null;
      }

   }
}
