package unnamed;

import java.security.GeneralSecurityException;

/**
 * keyType is resolved from typeUrl once, at construction.
 */
public final class PrefixedKey implements KeySerialization {
    public final String typeUrl;
    public final KeyTypeDescriptor keyType;
    public final KeyParameters parameters;
    public final KeyMaterial serializedKey;
    public final OutputPrefixType outputPrefixType;
    public final Integer idRequirement;

    /**
     * The constructor skips the prefix and id check; create enforces it.
     */
    public PrefixedKey(String typeUrl, KeyParameters parameters, KeyMaterial serializedKey, OutputPrefixType outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.keyType = KeyTypeRegistry.fromTypeUrl(typeUrl);
        this.parameters = parameters;
        this.serializedKey = serializedKey;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }

    public static PrefixedKey create(String typeUrl, KeyParameters parameters, KeyMaterial serializedKey, OutputPrefixType outputPrefixType, Integer idRequirement) throws GeneralSecurityException {
        // RAW keys must have no id requirement, and every other prefix type must have one. A
        // mismatch throws.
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
