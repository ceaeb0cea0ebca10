/*
 * Immutable chat message: a role, a required text body, and optional image and file lists.
 * Equality, hashing and the string form are all built from these four fields. The last constructor
 * argument is a bit mask that can force the optional lists to null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AIMessage {
    public final Role role;

    public final String content;

    public final List<String> images;

    public final List<FileContent> files;

    public AIMessage(
            Role role,
            String content,
            List<String> images,
            List<FileContent> files,
            int defaultsMask) {
        // Only content is null-checked here; role and both lists are stored as given.
        Intrinsics.checkNotNullParameter(content, "content");
        this.role = role;
        this.content = content;
        // Bit 4 of defaultsMask replaces images with null whatever was passed, and bit 8 does the
        // same for files. For example, a mask of 12 leaves both lists null, while a mask of 0
        // keeps both arguments. Other bits are ignored here.
        this.images = (defaultsMask & 4) != 0 ? null : images;
        this.files = (defaultsMask & 8) != 0 ? null : files;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AIMessage)) return false;

        AIMessage o = (AIMessage) other;

        // role is compared by identity rather than with equals.
        if (this.role != o.role) return false;
        if (!Intrinsics.areEqual(this.content, o.content)) return false;
        if (!Intrinsics.areEqual(this.images, o.images)) return false;
        if (!Intrinsics.areEqual(this.files, o.files)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Folds each field into a running value with the multiplier 31, and a null list adds 0.
        // role is dereferenced directly, so hashCode needs a non-null role.
        int result = this.role.hashCode() * 31;
        result = PreconditionsUtil.mixHash(this.content, result, 31);
        result = (result + (this.images == null ? 0 : this.images.hashCode())) * 31;
        return result + (this.files == null ? 0 : this.files.hashCode());
    }

    @Override
    public final String toString() {
        return "AIMessage(role=" + this.role +
                ", content=" + this.content +
                ", images=" + this.images +
                ", files=" + this.files + ")";
    }
}
