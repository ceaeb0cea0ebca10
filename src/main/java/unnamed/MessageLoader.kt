package unnamed

/**
 * Callers treat a null result as no stored branch and use the first reply.
 */
suspend fun ChatActivity.loadMessage(secondActivity: Message): Long? {
    return getDatabase().chatDao().getSelectedBranchId(secondActivity.id)
}
