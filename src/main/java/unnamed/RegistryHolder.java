package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The registered primitive constructors and wrappers. */
public class RegistryHolder {
    public final Map constructors = new HashMap();
    public final Map wrappers = new HashMap();
}
