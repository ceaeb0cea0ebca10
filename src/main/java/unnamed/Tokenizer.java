/*
 * Serializable value that holds a vocabulary map and an optional list of added-token JSON
 * elements, plus a lazily built value whose LazyInitializer receives this instance. The static
 * serializers array supplies the field serializers in field order: the map first, then the list.
 * The constructor taking an int, a map and a list is the deserialization path. Bit 0 of the int
 * mask must be set for vocab, and bit 1 decides whether added tokens are kept.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Tokenizer {
    public static final ExpressionSerializer Companion;

    static {
        Companion = new ExpressionSerializer();
    }

    public static final KSerializer[] serializers;
    public final Map vocab;
    public final List addedTokens;
    public final Lazy lazy;

    static {
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        KSerializer keySerializer = IntSerializer.INSTANCE;
        // The first argument is the key serializer, so entries decode as string keys to int
        // values, in insertion order.
        KSerializer mapDecoder = new LinkedHashMapSerializer(StringSerializer.INSTANCE, keySerializer);
        KSerializer itemSerializer = JsonElement.Companion.serializer();
        serializers = new KSerializer[]{mapDecoder, new ArrayListSerializer(itemSerializer)};
    }

    
    public Tokenizer(int i, Map map, List list) {
        // For example mask 3 keeps both fields, mask 1 leaves addedTokens null even if a list is
        // passed, and mask 2 throws a missing-field exception for vocab.
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, TokenizerSerializer.descriptor);
            // Never reached, since the call above always throws; it only ends this path.
            throw null;
        }
        this.vocab = map;
        if ((i & 2) == 0) {
            this.addedTokens = null;
        } else {
            this.addedTokens = list;
        }
        LazyInitializer initializer = new LazyInitializer(6, this);
        // The work is delayed until first access, and the result takes no part in equals, hashCode
        // or toString.
        this.lazy = LazyKt.lazy(initializer);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tokenizer)) {
            return false;
        }
        Tokenizer tokenizer = (Tokenizer) obj;
        return Intrinsics.areEqual(this.vocab, tokenizer.vocab) && Intrinsics.areEqual(this.addedTokens, tokenizer.addedTokens);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.vocab.hashCode() * 31;
        List list = this.addedTokens;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Tokenizer(vocab=" + this.vocab + ", added_tokens=" + this.addedTokens + ')';
    }

    /**
     * Direct construction with no added tokens, matching the deserialized case where bit 1 is
     * clear.
     */
    public Tokenizer(LinkedHashMap map) {
        this.vocab = map;
        this.addedTokens = null;
        LazyInitializer initializer = new LazyInitializer(6, this);
        this.lazy = LazyKt.lazy(initializer);
    }
}
