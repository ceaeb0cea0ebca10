/*
 * Protocol-buffer lite message holding a version number (field 1), a byte-string key value (field
 * 2) and AES-CMAC parameters (field 3). A single default instance is created and registered when
 * the class loads; builders, parsing and the parser all come from it. The library drives the
 * message through dynamicMethod, which answers each request by the ordinal of the requested
 * operation.
 */
package unnamed;

import com.google.crypto.tink.proto.AesCmacParams;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class VersionedConfig extends GeneratedMessageLite {
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 3;
    private static volatile Parser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedConfig DEFAULT_INSTANCE;
    /**
     * Starts as the empty byte string, so the getter does not return null on a fresh message.
     */
    private ByteString keyValue_ = ByteString.EMPTY;
    private AesCmacParams params_;
    private int version_;

    static {
        VersionedConfig config = new VersionedConfig();
        DEFAULT_INSTANCE = config;
        GeneratedMessageLite.registerDefaultInstance(VersionedConfig.class, config);
    }

    public static void setKeyValue(VersionedConfig config, ByteString keyValue) {
        // getClass() serves as a null check: a null config throws NullPointerException.
        config.getClass();
        config.keyValue_ = keyValue;
    }

    public static void setParams(VersionedConfig config, AesCmacParams params) {
        config.getClass();
        params.getClass();
        config.params_ = params;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Throws InvalidProtocolBufferException when the bytes do not form a valid message.
     */
    public static VersionedConfig parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return (VersionedConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static void clearVersion(VersionedConfig config) {
        config.version_ = 0;
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final AesCmacParams getParams() {
        AesCmacParams params = this.params_;
        // An unset params field reads as the default params instance rather than null.
        return params == null ? AesCmacParams.getDefaultInstance() : params;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                // Ordinals follow the library's MethodToInvoke order: 0 reports the message as
                // initialized, 1 ignores the memoized flag, and 2 lists the three fields by field
                // number.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"version_", "keyValue_", "params_"};
                return newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new VersionedConfig();
            case 4:
                return new Builder(DEFAULT_INSTANCE) {};
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking, with PARSER volatile, creates the shared parser once
                // even under concurrent calls.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
