/*
 * Identifies a registry entry by a pair of classes: a key class and a primitive class. Equality
 * and hashing use both, so a HashMap finds an entry only by the exact pair.
 */
package unnamed;

import java.util.Objects;

/** Registry key: a key type and a primitive type. */
public final class PrimitiveKey {
    public final Class keyType;
    public final Class primitiveType;

    public PrimitiveKey(Class keyType, Class primitiveType) {
        this.keyType = keyType;
        this.primitiveType = primitiveType;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PrimitiveKey)) {
            return false;
        }
        PrimitiveKey other = (PrimitiveKey) obj;
        return other.keyType.equals(keyType) && other.primitiveType.equals(primitiveType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyType, primitiveType);
    }

    @Override
    public String toString() {
        // Simple names only, so same-named classes from different packages print alike.
        return keyType.getSimpleName() + " with primitive type: " + primitiveType.getSimpleName();
    }
}
