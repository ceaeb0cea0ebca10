package unnamed;

import android.content.Context;

/** Where a keyset is kept: the context, the keyset and preference names, and its container. */
public class KeysetConfig {
    public Context context;
    public Object keysetName;
    public Object prefName;
    public Object container;
}
