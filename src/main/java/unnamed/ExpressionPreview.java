/*
 * Value pair of expression attachment data and the view that shows it. Equality, hash and string
 * form are all built from both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class ExpressionPreview {
    public final ExpressionAttachmentData data;
    public final View view;

    public ExpressionPreview(ExpressionAttachmentData expressionAttachmentData, View view) {
        this.data = expressionAttachmentData;
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpressionPreview)) {
            return false;
        }
        ExpressionPreview expressionPreview = (ExpressionPreview) obj;
        return Intrinsics.areEqual(this.data, expressionPreview.data) && Intrinsics.areEqual(this.view, expressionPreview.view);
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the data hash plus the view hash; both fields must be non-null
        // here, although equals accepts nulls.
        return this.view.hashCode() + (this.data.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ExpressionPreview(data=" + this.data + ", view=" + this.view + ')';
    }
}
