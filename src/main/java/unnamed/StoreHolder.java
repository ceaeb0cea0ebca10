package unnamed;

import java.util.HashMap;
import java.util.Map;

/** An in-memory store that can be cleared. */
public class StoreHolder {
    public final Map store = new HashMap();
}
