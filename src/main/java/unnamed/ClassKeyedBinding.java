/*
 * Pairs a Tink key-parsing function with a Bytes value. Every instance fixes its class field to
 * PrefixedKey, whatever arguments the constructor receives.
 */
package unnamed;

import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.util.Bytes;

public final class ClassKeyedBinding {
    public final KeyParser.KeyParsingFunction client;
    public final Bytes repository;
    public final Class<PrefixedKey> modelClass;

    public ClassKeyedBinding(Bytes repository, KeyParser.KeyParsingFunction client) {
        this.repository = repository;
        this.client = client;
        this.modelClass = PrefixedKey.class;
    }
}
