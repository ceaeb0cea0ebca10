package unnamed;

public final class VersionedConfig extends ProtoMessage {
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 3;
    private static volatile MessageParser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedConfig DEFAULT_INSTANCE;
    private KeyParameters keyValue_ = KeyParameters.EMPTY;
    private ConfigParams params_;
    private int version_;

    static {
        VersionedConfig config = new VersionedConfig();
        DEFAULT_INSTANCE = config;
        ProtoMessage.registerDefaultInstance(VersionedConfig.class, config);
    }

    public static void setKeyValue(VersionedConfig config, ByteSequence keyValue) {
        config.getClass();
        config.keyValue_ = keyValue;
    }

    public static void setParams(VersionedConfig config, ConfigParams params) {
        config.getClass();
        params.getClass();
        config.params_ = params;
    }

    public static VersionedConfigBuilder newBuilder() {
        return (VersionedConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedConfig parseFrom(KeyParameters data, ParseRegistry registry) throws MessageParseException {
        return (VersionedConfig) ProtoMessage.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static void clearVersion(VersionedConfig config) {
        config.version_ = 0;
    }

    public final KeyParameters getKeyValue() {
        return this.keyValue_;
    }

    public final ConfigParams getParams() {
        ConfigParams params = this.params_;
        return params == null ? ConfigParams.getDefaultInstance() : params;
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (MathUtils.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"version_", "keyValue_", "params_"};
                return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new VersionedConfig();
            case 4:
                return new VersionedConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int getVersion() {
        return this.version_;
    }
}
