/*
 * Looks up the shaded protobuf ExtensionRegistry class by name once, when this class loads.
 * extensionRegistryClass is null when that class is absent, so readers must check it.
 */
package unnamed;

public abstract class ExtensionRegistryLoader {
    public static final Class<?> extensionRegistryClass;

    static {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException unused) {
            // class not on the classpath: stays null
        }
        extensionRegistryClass = cls;
    }
}
