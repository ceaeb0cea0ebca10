/*
 * Handles results delivered to a fragment manager, and kind chooses how the result is read: 0 for
 * a map of permission flags, any other value for a ResultPayload. Each branch takes the oldest
 * entry from owner's launchedFragments, so results must arrive in the order their launches were
 * queued. The branch then looks up the fragment in the fragment store by the entry's who key.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final FragmentManagerState owner;

    public ResultConsumer(FragmentManagerState owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            case 0: {
                // Permission results: granted flags become grant codes (0 granted, -1 denied)
                Map map = (Map) result;
                // Keys and values come from the same map, so the permission at index i pairs with
                // the flag at index i. For example, {CAMERA=true, MIC=false} gives grantResults
                // [0, -1].
                String[] permissions = (String[]) map.keySet().toArray(new String[0]);
                ArrayList values = new ArrayList(map.values());
                int[] grantResults = new int[values.size()];
                for (int i = 0; i < values.size(); i++) {
                    grantResults[i] = ((Boolean) values.get(i)).booleanValue() ? 0 : -1;
                }

                FragmentManagerState owner = this.owner;
                // pollFirst removes the entry, so each result uses up one queued launch; an empty
                // queue gives null and the result is dropped.
                BackStackEntry entry = (BackStackEntry) owner.launchedFragments.pollFirst();
                if (entry != null) {
                    String who = entry.who;
                    owner.fragmentStore.findFragmentByWho(who);
                }

                return;
            }
            case 1: {
                ResultPayload payload = (ResultPayload) result;
                FragmentManagerState owner = this.owner;
                BackStackEntry entry = (BackStackEntry) owner.launchedFragments.pollFirst();
                if (entry != null) {
                    String who = entry.who;
                    // If the store no longer holds the fragment, the result has no target and
                    // nothing further happens.
                    Fragment fragment = owner.fragmentStore.findFragmentByWho(who);
                    if (fragment != null) {
                        int resultCode = payload.resultCode;
                        // Priority 2 is Log.VERBOSE, so the fragment and the data are formatted
                        // only when verbose logging is on for this tag.
                        if (Log.isLoggable("FragmentManager", 2)) {
                            fragment.toString();
                            Objects.toString(payload.data);
                        }
                    }
                }

                return;
            }
            // Repeats the kind 1 steps for every kind other than 0 and 1.
            default: {
                ResultPayload payload = (ResultPayload) result;
                FragmentManagerState owner = this.owner;
                BackStackEntry entry = (BackStackEntry) owner.launchedFragments.pollFirst();
                if (entry != null) {
                    String who = entry.who;
                    Fragment fragment = owner.fragmentStore.findFragmentByWho(who);
                    if (fragment != null) {
                        int resultCode = payload.resultCode;
                        if (Log.isLoggable("FragmentManager", 2)) {
                            fragment.toString();
                            Objects.toString(payload.data);
                        }
                    }
                }

                return;
            }
        }
    }
}
