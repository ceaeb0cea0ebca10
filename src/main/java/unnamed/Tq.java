package unnamed;

import android.util.Log;
import kotlin.jvm.internal.Intrinsics;

public abstract class Tq {
    public static final StrictPolicy defaultPolicy = StrictPolicy.a;

    /**
     * Walks up the chain through x to the top and calls j on each fragment where n() holds. The
     * result is always defaultPolicy.
     */
    public static StrictPolicy findPolicy(xq fragment) {
        while (fragment != null) {
            if (fragment.n()) {
                fragment.j();
            }
            fragment = fragment.x;
        }
        return defaultPolicy;
    }

    public static final void handleFragmentReuse(xq fragment, String previousFragmentId) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(previousFragmentId, "previousFragmentId");
        // The message names both the fragment and the ID it previously had.
        Pq fragmentReuseViolation = new Pq(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
        if (Log.isLoggable("FragmentManager", 3)) {
            fragmentReuseViolation.d.getClass();
        }
        findPolicy(fragment).getClass();
        StrictModeFlag strictModeFlag = StrictModeFlag.DETECT_FRAGMENT_REUSE;
        if ((Object) strictModeFlag instanceof Void) {
            Void flagAsVoid = (Void) (Object) strictModeFlag;
        }
    }
}
