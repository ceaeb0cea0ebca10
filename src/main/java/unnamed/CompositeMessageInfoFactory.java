package unnamed;

/** Asks each factory in a in turn; the first that supports a class gives its info. */
public final class CompositeMessageInfoFactory implements MessageInfoFactory {
    public MessageInfoFactory[] a;

    @Override
    public boolean a(Class cls) {
        for (MessageInfoFactory factory : a) {
            if (factory.a(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public hI b(Class cls) {
        for (MessageInfoFactory factory : a) {
            if (factory.a(cls)) {
                return factory.b(cls);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: " + cls.getName());
    }
}
