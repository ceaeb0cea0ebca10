/*
 * Holds one AI model entry from a provider, with its capability flags and an access mask string
 * that decides which subscription tiers may use it. The fifteen final fields are the data, and
 * equals, hashCode, toString and copy$default all work from them. The four mutable public fields
 * are copies made at construction; a screen can change them without touching equality or hashing.
 * getSubscription and isAccessibleTo both read the mask one character per tier, and '1' marks a
 * tier as flagged.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class ModelInfo {
    public final String id;
    public final String providerId;
    public final String modelId;
    public final String displayName;
    public final String description;
    public final int contextWindow;
    public final boolean favorite;
    public final boolean visibleInSelector;
    public final boolean active;
    public final boolean supportsVision;
    public final boolean supportsFiles;
    public final boolean supportsImageGeneration;
    public final String accessMask;
    public final long addedTimestamp;
    public final String metadata;
    // The provider screen's names: name is displayName, isVisible is visibleInSelector (the
    // screen toggles it), hasVision is supportsVision, canGenerate is supportsImageGeneration.
    public String name;
    public boolean isVisible;
    public boolean hasVision;
    public boolean canGenerate;

    /** A model as a provider's list gives it: id and modelId are the provider's own id. */
    public ModelInfo(String id, String name, String description, int contextWindow, String providerId, boolean isVisible, boolean hasVision, boolean supportsFiles, boolean canGenerate) {
        // Defaults set here: not a favorite, active, a mask of seven '0' characters, a timestamp
        // of 0 and no metadata. With that mask no tier is flagged, so getSubscription gives null
        // and gated models are closed to every tier.
        this(id, providerId, id, name, description, contextWindow, false, isVisible, true, hasVision, supportsFiles, canGenerate, "0000000", 0L, null);
    }

    // Bit 4096 of i2 selects the default access mask instead of str6.
    public ModelInfo(String str, String str2, String str3, String str4, String str5, int i, boolean z, boolean z2, boolean z3, boolean z4, String str6, long j, int i2) {
        // Favorite is false, active is true and metadata is null. z sets visibleInSelector, and z2
        // to z4 set vision, file and image-generation support, in that order.
        this(str, str2, str3, str4, str5, i, false, z, true, z2, z3, z4, (i2 & 4096) != 0 ? "0000000" : str6, j, null);
    }

    // Fields whose bit is set in i2 keep the value of modelInfo; the others take the given arguments.
    public static ModelInfo copy$default(ModelInfo modelInfo, String str, String str2, String str3, String str4, int i, boolean z, boolean z2, boolean z3, boolean z4, String str5, int i2) {
        // Bits 2, 64 and 128 are never tested, so providerId, favorite and visibleInSelector
        // always come from modelInfo, as do addedTimestamp and metadata. E.g. i2 = 1 | 4096 keeps
        // the id and the access mask, and takes modelId, the names, the context window and the
        // four flags from the arguments.
        String str6 = (i2 & 1) != 0 ? modelInfo.id : str;
        String str7 = modelInfo.providerId;
        String str8 = (i2 & 4) != 0 ? modelInfo.modelId : str2;
        String str9 = (i2 & 8) != 0 ? modelInfo.displayName : str3;
        String str10 = (i2 & 16) != 0 ? modelInfo.description : str4;
        int i3 = (i2 & 32) != 0 ? modelInfo.contextWindow : i;
        boolean z5 = modelInfo.favorite;
        boolean z6 = modelInfo.visibleInSelector;
        boolean z7 = (i2 & 256) != 0 ? modelInfo.active : z;
        boolean z8 = (i2 & 512) != 0 ? modelInfo.supportsVision : z2;
        boolean z9 = (i2 & 1024) != 0 ? modelInfo.supportsFiles : z3;
        boolean z10 = (i2 & 2048) != 0 ? modelInfo.supportsImageGeneration : z4;
        String str11 = (i2 & 4096) != 0 ? modelInfo.accessMask : str5;
        // The checks run on the resolved values, so a null argument fails only when its bit is
        // clear. The new object's mutable copies are rebuilt from the copied finals, so a changed
        // isVisible or name on modelInfo does not carry over.
        Intrinsics.checkNotNullParameter(str6, "id");
        Intrinsics.checkNotNullParameter(str7, "providerId");
        Intrinsics.checkNotNullParameter(str8, "modelId");
        Intrinsics.checkNotNullParameter(str9, "displayName");
        Intrinsics.checkNotNullParameter(str10, "description");
        Intrinsics.checkNotNullParameter(str11, "accessMask");
        return new ModelInfo(str6, str7, str8, str9, str10, i3, z5, z6, z7, z8, z9, z10, str11, modelInfo.addedTimestamp, modelInfo.metadata);
    }

    public final boolean supportsAttachmentType(AttachmentType attachmentType) {
        Intrinsics.checkNotNullParameter(attachmentType, "attachmentType");
        int ordinal = attachmentType.ordinal();
        // Ordinals 0 and 1 are both answered by supportsVision alone; any other ordinal reaches
        // the throw.
        if (ordinal == 0 || ordinal == 1) {
            return this.supportsVision;
        }
        throw new NoWhenBranchMatchedException();
    }

    // The first four characters of the access mask flag the guest, free, basic and premium tiers;
    // the lowest flagged tier is returned.
    public final OcrLimitType getSubscription() {
        // getOrNull gives null past the end of the string, so a short mask leaves that tier
        // unflagged. E.g. "0110000" returns FREE, and a mask with no '1' in its first four
        // characters returns null.
        Character mask0 = StringsKt.getOrNull(this.accessMask, 0);
        if (mask0 != null) {
            int flag = mask0.charValue();
            if (flag == '1') {
                return OcrLimitType.GUEST;
            }
        }
        Character mask1 = StringsKt.getOrNull(this.accessMask, 1);
        if (mask1 != null) {
            int flag = mask1.charValue();
            if (flag == '1') {
                return OcrLimitType.FREE;
            }
        }
        Character mask2 = StringsKt.getOrNull(this.accessMask, 2);
        if (mask2 != null) {
            int flag = mask2.charValue();
            if (flag == '1') {
                return OcrLimitType.BASIC;
            }
        }
        Character mask3 = StringsKt.getOrNull(this.accessMask, 3);
        if (mask3 != null) {
            int flag = mask3.charValue();
            if (flag == '1') {
                return OcrLimitType.PREMIUM;
            }
        }
        return null;
    }

    public final boolean isAccessibleTo(OcrLimitType ocrLimitType) {
        int index;
        Intrinsics.checkNotNullParameter(ocrLimitType, "subscription");
        // Only "galrenor" models are gated by the mask. Models from every other provider are open to
        // all tiers.
        if (!Intrinsics.areEqual(this.providerId, "galrenor")) {
            return true;
        }
        // Ordinals 0 to 3 read the mask character at the same index, and any other ordinal throws.
        // E.g. with mask "0011000", ordinal 2 reads '1' and grants access while ordinal 0 reads
        // '0' and denies it; a mask too short for the index also denies.
        int ordinal = ocrLimitType.ordinal();
        if (ordinal == 0) {
            index = 0;
        } else if (ordinal == 1) {
            index = 1;
        } else if (ordinal == 2) {
            index = 2;
        } else if (ordinal != 3) {
            throw new NoWhenBranchMatchedException();
        } else {
            index = 3;
        }
        Character flag = StringsKt.getOrNull(this.accessMask, index);
        return flag != null && flag.charValue() == '1';
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the fifteen final fields in declaration order. name, isVisible, hasVision and
        // canGenerate are left out, so two entries that differ only in those are equal. A field
        // added to the class must be added both here and in hashCode.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModelInfo)) {
            return false;
        }
        ModelInfo modelInfo = (ModelInfo) obj;
        if (!Intrinsics.areEqual(this.id, modelInfo.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.providerId, modelInfo.providerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.modelId, modelInfo.modelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, modelInfo.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, modelInfo.description)) {
            return false;
        }
        if (this.contextWindow != modelInfo.contextWindow) {
            return false;
        }
        if (this.favorite != modelInfo.favorite) {
            return false;
        }
        if (this.visibleInSelector != modelInfo.visibleInSelector) {
            return false;
        }
        if (this.active != modelInfo.active) {
            return false;
        }
        if (this.supportsVision != modelInfo.supportsVision) {
            return false;
        }
        if (this.supportsFiles != modelInfo.supportsFiles) {
            return false;
        }
        if (this.supportsImageGeneration != modelInfo.supportsImageGeneration) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessMask, modelInfo.accessMask)) {
            return false;
        }
        if (this.addedTimestamp != modelInfo.addedTimestamp) {
            return false;
        }
        if (!Intrinsics.areEqual(this.metadata, modelInfo.metadata)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the same fifteen fields as equals, starting from id.hashCode() * 31 and passing 31
        // as the multiplier to each HashCodes and MathUtils step. It then multiplies by 31 and
        // adds the metadata hash, which is 0 when metadata is null. Keeping this field list equal
        // to the one in equals keeps equal objects hashing alike.
        return (Long.hashCode(this.addedTimestamp) + HashCodes.hashString(this.accessMask, MathUtils.hashBoolean(MathUtils.hashBoolean(MathUtils.hashBoolean(MathUtils.hashBoolean(MathUtils.hashBoolean(MathUtils.hashBoolean(MathUtils.hashInt(this.contextWindow, HashCodes.hashString(this.description, HashCodes.hashString(this.displayName, HashCodes.hashString(this.modelId, HashCodes.hashString(this.providerId, this.id.hashCode() * 31, 31), 31), 31), 31), 31), 31, this.favorite), 31, this.visibleInSelector), 31, this.active), 31, this.supportsVision), 31, this.supportsFiles), 31, this.supportsImageGeneration), 31)) * 31 + (this.metadata == null ? 0 : this.metadata.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ModelInfo(id=");
        sb.append(this.id);
        sb.append(", providerId=");
        sb.append(this.providerId);
        sb.append(", modelId=");
        sb.append(this.modelId);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", contextWindow=");
        sb.append(this.contextWindow);
        // For favorite, visibleInSelector and active, the labels differ from the field names and
        // carry an is prefix.
        sb.append(", isFavorite=");
        sb.append(this.favorite);
        sb.append(", isVisibleInSelector=");
        sb.append(this.visibleInSelector);
        sb.append(", isActive=");
        sb.append(this.active);
        sb.append(", supportsVision=");
        sb.append(this.supportsVision);
        sb.append(", supportsFiles=");
        sb.append(this.supportsFiles);
        sb.append(", supportsImageGeneration=");
        sb.append(this.supportsImageGeneration);
        sb.append(", accessMask=");
        sb.append(this.accessMask);
        sb.append(", addedTimestamp=");
        sb.append(this.addedTimestamp);
        sb.append(", metadata=");
        // metadata and the closing ')' are handed to MathUtils.finishToString, whose result is
        // returned.
        return MathUtils.finishToString(sb, this.metadata, ')');
    }

    public ModelInfo(String str, String str2, String str3, String str4, String str5, int i, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, String str6, long j, String str7) {
        // Only the five leading strings and accessMask are null-checked; metadata may be null, and
        // the numbers are stored without range checks.
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "providerId");
        Intrinsics.checkNotNullParameter(str3, "modelId");
        Intrinsics.checkNotNullParameter(str4, "displayName");
        Intrinsics.checkNotNullParameter(str5, "description");
        Intrinsics.checkNotNullParameter(str6, "accessMask");
        this.id = str;
        this.providerId = str2;
        this.modelId = str3;
        this.displayName = str4;
        this.description = str5;
        this.contextWindow = i;
        this.favorite = z;
        this.visibleInSelector = z2;
        this.active = z3;
        this.supportsVision = z4;
        this.supportsFiles = z5;
        this.supportsImageGeneration = z6;
        this.accessMask = str6;
        this.addedTimestamp = j;
        this.metadata = str7;
        // The mutable copies are set last and start equal to their final counterparts; later
        // writes to them change neither equality nor the hash.
        this.name = str4;
        this.isVisible = z2;
        this.hasVision = z4;
        this.canGenerate = z6;
    }
}
