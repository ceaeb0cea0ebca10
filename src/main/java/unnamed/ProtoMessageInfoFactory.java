/*
 * When its kind is 0, supplies message info for classes that extend hs; for any other kind it
 * supports no class.
 */
package unnamed;

public final class ProtoMessageInfoFactory implements MessageInfoFactory {
    public static final ProtoMessageInfoFactory DEFAULT = new ProtoMessageInfoFactory(0);
    public final int kind;

    /**
     * For kind 0, a class that a() accepts yields the result of hs.l(...).k(3). Any exception
     * there is wrapped in a RuntimeException naming the class, and other classes get
     * IllegalArgumentException.
     */
    @Override
    public final hI b(Class cls) {
        switch (this.kind) {
            case 0:
                if (hs.class.isAssignableFrom(cls)) {
                    try {
                        return (hI) hs.l(cls.asSubclass(hs.class))
                                .k(3);
                    } catch (Exception e) {
                        throw new RuntimeException("Unable to get message info for " + cls.getName(), e);
                    }
                } else {
                    throw new IllegalArgumentException("Unsupported message type: " + cls.getName());
                }
            default:
                // Other kinds report false from a(), so a caller that checks a() first never
                // reaches this line.
                throw new java.lang.IllegalStateException("This should never be called.");
        }
    }

    public ProtoMessageInfoFactory(int i) {
        this.kind = i;
    }

    @Override
    public final boolean a(Class cls) {
        switch (this.kind) {
            case 0:
                return hs.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
