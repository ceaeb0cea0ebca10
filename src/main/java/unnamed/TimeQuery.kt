package unnamed

/**
 * A branch_selections row under the name its writers use: TimeQuery(userMessageId,
 * selectedBranchId, sessionId), the session being the open chat (ChatActivity.openSessionId).
 */
typealias TimeQuery = BranchSelection
