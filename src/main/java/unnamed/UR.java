package unnamed;

import java.util.WeakHashMap;

/** The shared view-to-animator map that view helpers read before touching a view. */
public final class UR {
    public static final WeakHashMap a = new WeakHashMap();

    private UR() {
    }
}
