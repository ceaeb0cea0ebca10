package unnamed;

import android.content.Context;

/** A fragment manager: its host, its parent fragment and the lifecycle dispatcher. */
public class FragmentStore {
    public Host host = new Host();
    public HostedFragment parent;
    public final MultiStateHolder lifecycleDispatcher = new MultiStateHolder(this);

    /** The host the fragments live in. */
    public static class Host {
        public Context context;
    }
}
