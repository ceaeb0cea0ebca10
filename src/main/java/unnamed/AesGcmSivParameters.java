/*
 * Tink parameters that hold a key size and a Tink AES-GCM-SIV variant. equals and hashCode both
 * use exactly these two fields, so equal instances hash alike. toString renders both fields; with
 * keySize 32 it ends in ", 32-byte key)".
 */
package unnamed;

import java.util.Objects;

import com.google.crypto.tink.Parameters;

public final class AesGcmSivParameters extends Parameters {
    public final int keySize;
    public final com.google.crypto.tink.aead.AesGcmSivParameters.Variant variant;

    public AesGcmSivParameters(int keySize, com.google.crypto.tink.aead.AesGcmSivParameters.Variant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }

    public final boolean equals(Object other) {
        if (!(other instanceof AesGcmSivParameters)) {
            return false;
        } else {
            AesGcmSivParameters that = (AesGcmSivParameters) other;
            return that.keySize == this.keySize && that.variant == this.variant;
        }
    }

    @Override
    public final boolean hasIdRequirement() {
        // Only NO_PREFIX reports false. Every other variant reports true, and so does a null
        // variant, since null differs from NO_PREFIX.
        return this.variant != com.google.crypto.tink.aead.AesGcmSivParameters.Variant.NO_PREFIX;
    }

    public final int hashCode() {
        return Objects.hash(this.keySize, this.variant);
    }

    public final String toString() {
        int size = this.keySize;
        com.google.crypto.tink.aead.AesGcmSivParameters.Variant variant = this.variant;

        StringBuilder sb = new StringBuilder("AesGcmSiv Parameters (variant: ");
        sb.append(variant);
        sb.append(", ");
        sb.append(size);
        sb.append("-byte key)");

        return sb.toString();
    }
}
