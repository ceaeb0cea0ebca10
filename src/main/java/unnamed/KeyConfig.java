package unnamed;

public final class KeyConfig extends hs {
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    private static final KeyConfig DEFAULT_INSTANCE;
    public static final int VERSION_FIELD_NUMBER = 3;
    private static volatile Parser PARSER;
    private int keySize_;
    private int version_;

    static {
        KeyConfig defaultInstance = new KeyConfig();
        DEFAULT_INSTANCE = defaultInstance;
        hs.w(KeyConfig.class, defaultInstance);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.j();
    }

    public static KeyConfig parseFrom(KeyParameters keyParameters, Zo extensionRegistry) throws InvalidProtocolException {
        return (KeyConfig) hs.u(DEFAULT_INSTANCE, keyParameters, extensionRegistry);
    }

    public static void setKeySize(KeyConfig keyConfig, int keySize) {
        keyConfig.keySize_ = keySize;
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    @Override
    public final Object k(int methodToInvoke) {
        switch (MathUtils.w(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] o = {"keySize_", "version_"};
                return new hI(DEFAULT_INSTANCE, "", o);
            case 3:
                return new KeyConfig();
            case 4:
                return new Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser p = PARSER;
                if (p == null) {
                    synchronized (KeyConfig.class) {
                        p = PARSER;
                        if (p == null) {
                            p = new ParserImpl();
                            PARSER = p;
                        }
                    }
                }
                return p;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
