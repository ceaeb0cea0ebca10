/*
 * Immutable record of one loaded chat message, with value equality over all five fields, a
 * matching hash and a readable toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MessageLoadData {
    public final String branchInfo;
    public final String content;
    public final long id;
    public final boolean isUserMessage;
    public final String parentUserMessageId;

    public MessageLoadData(long id, String content, boolean isUserMessage, String parentUserMessageId, String branchInfo) {
        // A null content throws right away; parentUserMessageId and branchInfo are accepted as
        // null.
        Intrinsics.checkNotNullParameter(content, "content");
        this.id = id;
        this.content = content;
        this.isUserMessage = isUserMessage;
        this.parentUserMessageId = parentUserMessageId;
        this.branchInfo = branchInfo;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageLoadData)) {
            return false;
        }
        MessageLoadData messageLoadData = (MessageLoadData) obj;
        return this.id == messageLoadData.id && Intrinsics.areEqual(this.content, messageLoadData.content) && this.isUserMessage == messageLoadData.isUserMessage && Intrinsics.areEqual(this.parentUserMessageId, messageLoadData.parentUserMessageId) && Intrinsics.areEqual(this.branchInfo, messageLoadData.branchInfo);
    }

    public int hashCode() {
        // Folds id, content and isUserMessage through the helpers with factor 31. It then adds
        // each nullable string's hash, using 0 for null, and multiplies by 31 between them. It
        // reads the same fields as equals.
        int e = MathUtils.hashBoolean(HashCodes.hashString(this.content, Long.hashCode(this.id) * 31, 31), 31, this.isUserMessage);
        String str = this.parentUserMessageId;
        int hashCode = (e + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.branchInfo;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        // The helper receives the built prefix, branchInfo and the closing parenthesis.
        return MathUtils.finishToString(new StringBuilder("MessageLoadData(id=").append(this.id).append(", content=").append(this.content)
                .append(", isUserMessage=").append(this.isUserMessage).append(", parentUserMessageId=").append(this.parentUserMessageId).append(", branchInfo="),
                this.branchInfo, ')');
    }
}
