/*
 * Mutable record that pairs a fragment with an index, a current and a previous lifecycle state,
 * and several counters. Both constructors that take arguments start both states at RESUMED and
 * differ only in the secondary flag. The third constructor's extra argument is not stored.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public final class StateHolder {
    public Fragment fragment;
    public Lifecycle.State currentState;
    public Lifecycle.State previousState;
    public boolean secondary;
    public int index;
    public int count;
    public int lastCount;
    public int pendingCount;
    public int maxCount;


    public StateHolder() {
    }


    public StateHolder(int i, Fragment fragment) {
        this.index = i;
        this.fragment = fragment;
        this.secondary = false;
        this.previousState = this.currentState = Lifecycle.State.RESUMED;
    }

    public StateHolder(int i, Fragment fragment, int extra) {
        this.index = i;
        this.fragment = fragment;
        this.secondary = true;
        this.previousState = this.currentState = Lifecycle.State.RESUMED;
    }
}
