/*
 * Value holder pairing a non-null text with a latex string. Equality compares both fields, and the
 * hash and string forms are built from them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ExpressionAttachmentData {
    public final String text;
    public final String latex;

    public ExpressionAttachmentData(String text, String latex) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        // Latex is not null-checked here, but hashCode calls latex.hashCode(), so hashing needs a
        // non-null latex.
        this.latex = latex;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpressionAttachmentData)) {
            return false;
        }
        ExpressionAttachmentData expressionAttachmentData = (ExpressionAttachmentData) obj;
        String str = expressionAttachmentData.text;
        if (!Intrinsics.areEqual(this.text, str)) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal, so equals tolerates a null latex.
        return Intrinsics.areEqual(this.latex, expressionAttachmentData.latex);
    }

    public final int hashCode() {
        // Uses the usual 31-multiplier combination. For example, text hash 2 and latex hash 5 give
        // 2*31+5 = 67.
        return this.latex.hashCode() + (this.text.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ExpressionAttachmentData(text=");
        sb.append(this.text);
        sb.append(", latex=");
        // The builder ends with ", latex=" at this point, and the helper is given the latex and
        // the closing ')'.
        return MathUtils.appendAndBuild(sb, this.latex, ')');
    }
}
