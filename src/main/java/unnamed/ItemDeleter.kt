/*
 * Deletes a chat session by its id through the view model's repository.
 */
package unnamed

suspend fun ChatHistoryViewModel.deleteItem(fifthActivity: ChatSession) {
    val mReward = fifthActivity.id
    repository.deleteSession(mReward)
}
