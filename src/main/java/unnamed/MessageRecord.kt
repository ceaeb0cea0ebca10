package unnamed

/**
 * A message as the chat page draws it again (MessageSyncJob, the branch switch): its id and text,
 * who wrote it, and the two arguments of the page's updateParentBranchInfo(id, info) for it — the
 * message the branch info belongs to and that info (e.g. "1/3"). Either may be null; the page call
 * is made only when both are set.
 */
class MessageRecord(
    @JvmField val id: Long,
    content: String,
    @JvmField val isUser: Boolean,
    parentUserMessageId: String? = null,
    branchInfo: String? = null,
) {
    /** The text shown (the Kotlin callers' content). */
    @JvmField
    val text: String = content

    /** The first argument of updateParentBranchInfo (the Kotlin callers' parentUserMessageId). */
    @JvmField
    val backendId: String? = parentUserMessageId

    /** The second argument of updateParentBranchInfo (the Kotlin callers' branchInfo). */
    @JvmField
    val parentBackendId: String? = branchInfo

    val content: String
        get() = text

    val parentUserMessageId: String?
        get() = backendId

    val branchInfo: String?
        get() = parentBackendId
}
