/*
 * Fragment strict-mode helpers. findPolicy walks a fragment's parent chain and returns the LAX
 * default for any input. handleFragmentReuse checks its arguments for null, builds a reuse
 * violation and then looks up that policy.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.FragmentReuseViolation;
import androidx.fragment.app.strictmode.FragmentStrictMode;

import kotlin.jvm.internal.Intrinsics;

public abstract class Tq {
    public static final FragmentStrictMode.Policy defaultPolicy = FragmentStrictMode.Policy.LAX;

    public static FragmentStrictMode.Policy findPolicy(Fragment fragment) {
        // Climbs from the fragment up through each parent until getParentFragment returns null. A
        // null start skips the loop.
        while (fragment != null) {
            if (fragment.isAdded()) {
                fragment.getParentFragmentManager();
            }
            fragment = fragment.getParentFragment();
        }
        // The result does not depend on the fragment: every path ends here with the LAX policy.
        return defaultPolicy;
    }

    public static final void handleFragmentReuse(Fragment fragment, String previousFragmentId) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Both arguments must be non-null, or Kotlin's check throws NullPointerException.
        Intrinsics.checkNotNullParameter(previousFragmentId, "previousFragmentId");
        FragmentReuseViolation fragmentReuseViolation = new FragmentReuseViolation(fragment, previousFragmentId);
        // Level 3 is Log.DEBUG.
        if (Log.isLoggable("FragmentManager", 3)) {
            fragmentReuseViolation.getFragment().getClass();
        }
        findPolicy(fragment).getClass();
        StrictModeFlag strictModeFlag = StrictModeFlag.DETECT_FRAGMENT_REUSE;
        if ((Object) strictModeFlag instanceof Void) {
            Void flagAsVoid = (Void) (Object) strictModeFlag;
        }
    }
}
