/*
 * Holds one Tink key serialization: its type URL, the URL's bytes used as the object identifier,
 * the serialized key data, the key material type, the output prefix type and an optional id
 * requirement. create enforces that a RAW output prefix goes with no id requirement and any other
 * prefix goes with one.
 */
package unnamed;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.util.Bytes;

public final class PrefixedKey implements Serialization {
    public final String typeUrl;
    public final Bytes keyType;
    public final ByteString parameters;
    public final KeyData.KeyMaterialType serializedKey;
    public final OutputPrefixType outputPrefixType;
    public final Integer idRequirement;

    public PrefixedKey(String typeUrl, ByteString parameters, KeyData.KeyMaterialType serializedKey, OutputPrefixType outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        // Derived once from typeUrl, so getObjectIdentifier returns a stored value without
        // converting again.
        this.keyType = Util.toBytesFromPrintableAscii(typeUrl);
        this.parameters = parameters;
        this.serializedKey = serializedKey;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }

    @Override
    public final Bytes getObjectIdentifier() {
        return this.keyType;
    }

    public static PrefixedKey create(String typeUrl, ByteString parameters, KeyData.KeyMaterialType serializedKey, OutputPrefixType outputPrefixType, Integer idRequirement) throws GeneralSecurityException {
        // RAW must have a null idRequirement and every other prefix type a non-null one; a
        // mismatch throws GeneralSecurityException.
        if (outputPrefixType == OutputPrefixType.RAW) {
            if (idRequirement != null) {
                throw new GeneralSecurityException("Keys with output prefix type raw should not have an id requirement.");
            }
        } else if (idRequirement == null) {
            throw new GeneralSecurityException("Keys with output prefix type different from raw should have an id requirement.");
        }
        return new PrefixedKey(typeUrl, parameters, serializedKey, outputPrefixType, idRequirement);
    }
}
