/*
 * Value holder for a user message ID, an optional previous branch ID and the messages that follow
 * the user message. Equality, hashing and the string form all cover the three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BranchRestoreData {
    public final long userMessageId;
    public final Long previousBranchId;
    public final List messagesAfterUser;

    public BranchRestoreData(long userMessageId, Long previousBranchId, List messages) {
        // A null list makes the Kotlin intrinsic throw before any field is set; previousBranchId
        // alone may be null.
        Intrinsics.checkNotNullParameter(messages, "messagesAfterUser");
        this.userMessageId = userMessageId;
        this.previousBranchId = previousBranchId;
        this.messagesAfterUser = messages;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof BranchRestoreData)) {
            return false;
        }

        BranchRestoreData branchRestoreData = (BranchRestoreData) obj;
        if (this.userMessageId != branchRestoreData.userMessageId) {
            return false;
        }

        // areEqual treats two null branch IDs as equal, so a missing branch on both sides still
        // matches.
        if (!Intrinsics.areEqual(this.previousBranchId, branchRestoreData.previousBranchId)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.messagesAfterUser, branchRestoreData.messagesAfterUser)) {
            return false;
        }

        return true;
    }

    public final int hashCode() {
        int hash = Long.hashCode(this.userMessageId) * 31;
        Long branchId = this.previousBranchId;
        // The hash is ((hash(id) * 31 + hash(branch or 0)) * 31) + hash(list). For id 1, no branch
        // and an empty list: 1 * 31 = 31, plus 0 gives 31, times 31 gives 961, plus the empty
        // list's 1 gives 962.
        return this.messagesAfterUser.hashCode() + ((hash + (branchId == null ? 0 : branchId.hashCode())) * 31);
    }

    public final String toString() {
        long messageId = this.userMessageId;
        Long branchId = this.previousBranchId;
        List messages = this.messagesAfterUser;

        StringBuilder sb = new StringBuilder("BranchRestoreData(userMessageId=");
        sb.append(messageId);
        sb.append(", previousBranchId=");
        sb.append(branchId);
        sb.append(", messagesAfterUser=");
        sb.append(messages);
        sb.append(")");

        return sb.toString();
    }
}
