package unnamed;

/** A primitive constructor registered for one key type and primitive type. */
public class KeyRegistration {
    public final Class keyType;
    public final Class primitiveType;

    public KeyRegistration(Class keyType, Class primitiveType) {
        this.keyType = keyType;
        this.primitiveType = primitiveType;
    }
}
