/*
 * Immutable value holding three integer resource ids for one action: a title, a prompt prefix and
 * an icon. Equality, hashing and the text form each use all three ids.
 */
package unnamed;

public final class AiActionResources {
    public final int titleRes;
    public final int promptPrefixRes;
    public final int iconRes;

    public AiActionResources(int titleRes, int promptPrefixRes, int iconRes) {
        this.titleRes = titleRes;
        this.promptPrefixRes = promptPrefixRes;
        this.iconRes = iconRes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AiActionResources)) {
            return false;
        }
        AiActionResources other = (AiActionResources) obj;
        if (this.titleRes != other.titleRes || this.promptPrefixRes != other.promptPrefixRes || this.iconRes != other.iconRes) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Objects that are equal share all three ids, so they hash alike; the title's hash is
        // scaled by 31 before MathUtils.combineHash folds in the prompt prefix, and the icon's
        // hash is added last.
        return Integer.hashCode(this.iconRes) + MathUtils.combineHash(this.promptPrefixRes, Integer.hashCode(this.titleRes) * 31, 31);
    }

    @Override
    public final String toString() {
        return "AiAction(titleRes=" + this.titleRes + ", promptPrefixRes=" + this.promptPrefixRes + ", iconRes=" + this.iconRes + ")";
    }
}
