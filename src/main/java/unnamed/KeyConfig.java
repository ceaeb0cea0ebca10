/*
 * Holds a protobuf-lite message with two int fields, key size (field number 2) and version (field
 * number 3), on the shaded protobuf runtime bundled with Tink. The static block registers one
 * default instance, and both builders and parsing start from it. The runtime calls dynamicMethod
 * to get message info, new instances, builders, the default instance and the parser. Key size is
 * written through the static setter and read through getKeySize.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class KeyConfig extends GeneratedMessageLite {
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    private static final KeyConfig DEFAULT_INSTANCE;
    public static final int VERSION_FIELD_NUMBER = 3;
    private static volatile Parser PARSER;
    private int keySize_;
    private int version_;

    static {
        KeyConfig defaultInstance = new KeyConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KeyConfig.class, defaultInstance);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Parses serialized key parameters against the default instance; malformed bytes throw
     * InvalidProtocolBufferException.
     */
    public static KeyConfig parseFrom(ByteString keyParameters, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (KeyConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, keyParameters, extensionRegistry);
    }

    public static void setKeySize(KeyConfig keyConfig, int keySize) {
        keyConfig.keySize_ = keySize;
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    /**
     * Each ordinal follows the runtime's MethodToInvoke order: get the memoized isInitialized
     * (returns 1, meaning initialized), set it (ignored), build message info, new mutable
     * instance, new builder, default instance, parser; any other ordinal throws.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Names the backing fields the runtime binds to the message's two fields, in
                // declaration order.
                Object[] o = {"keySize_", "version_"};
                return newMessageInfo(DEFAULT_INSTANCE, "", o);
            case 3:
                return new KeyConfig();
            case 4:
                return new Builder(DEFAULT_INSTANCE) {};
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read once without the lock and
                // again inside it, so concurrent first calls create a single parser and later
                // calls skip the lock.
                Parser p = PARSER;
                if (p == null) {
                    synchronized (KeyConfig.class) {
                        p = PARSER;
                        if (p == null) {
                            p = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
