package unnamed;

/** A generated protobuf message: l gives a class's default instance, k(3) its message info. */
public abstract class hs {
    public static hs l(Class cls) {
        try {
            return (hs) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to get default instance for: " + cls.getName(), e);
        }
    }

    public abstract Object k(int method);
}
