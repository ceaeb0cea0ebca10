package unnamed

import com.galrenor.ai.ChatActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The steps of a branch switch under a user message (branchMessages): each runs on the dispatcher
// its caller gives; the continuation argument of the launch-block form is not used.

/** The stored answer the page shows as current (null when it is not stored). */
class LatestBranchCheck(private val activity: ChatActivity, private val messageId: Long, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Message? {
    override suspend fun invoke(scope: CoroutineScope): Message? = DelayCoroutine(activity, messageId)
}

/** The answers (branches) to the user message [branch], oldest first. */
class BranchLoader(private val branch: Message, completion: Continuation<*>?, private val activity: ChatActivity) :
    suspend (CoroutineScope) -> List<Message> {
    override suspend fun invoke(scope: CoroutineScope): List<Message> = activeItemsLoader(activity, branch)
}

/** Deletes the stored message [branch] (a user message left with no answer). */
class BranchDeleter(private val branch: Message, completion: Continuation<*>?, private val activity: ChatActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.database.chatDao().deleteMessage(branch.id)
}

/** Stores [next] as the chosen answer of the user message [branch] in the open chat. */
class BranchActivator(
    private val activity: ChatActivity,
    private val branch: Message,
    private val next: Message,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = UsageReporter(activity, branch.id, next)()
}

/** The stored messages of the open chat, oldest first. */
class BranchCleaner(private val activity: ChatActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> List<Message> {
    override suspend fun invoke(scope: CoroutineScope): List<Message> =
        activity.database.chatDao().getSessionMessages(activity.openSessionId)
}

/**
 * Adds to [records] what follows the answer [next] among [messages]: each following user message
 * and its chosen answer (labelled "2/3" when it has several), down the chain. Returns the chosen
 * answers (user message id -> answer id) so that they can be stored.
 */
class BranchMessageMapper(
    private val messages: List<Message>,
    private val activity: ChatActivity,
    private val next: Message,
    private val records: ArrayList<MessageRecord>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Map<Long, Long> {
    override suspend fun invoke(scope: CoroutineScope): Map<Long, Long> {
        val chosen = LinkedHashMap<Long, Long>()
        for (step in activity.database.chatDao().chainAfter(next.id, messages)) {
            records.add(MessageRecord(step.user.id, step.user.content, true))
            val label = if (step.answers.size > 1) "${step.answers.indexOf(step.chosen) + 1}/${step.answers.size}" else null
            records.add(MessageRecord(step.chosen.id, step.chosen.content, false, "user-msg-${step.user.id}", label))
            chosen[step.user.id] = step.chosen.id
        }
        return chosen
    }
}

/** Runs the collected redraw [script] in the page in one evaluation. */
class BranchInfoScript(private val activity: ChatActivity, private val script: StringBuilder, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.webView.evaluateJavascript("javascript:(function(){ $script markLastAIMessage(); })();", null)
    }
}

/** Stores the chosen answers of the redrawn chain (user message id -> answer id). */
class BranchRefresher(private val chosen: Map<Long, Long>, private val activity: ChatActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = MapEntryRangeWriter(chosen, activity).write()
}

/** A toast of the string [resId]; [expression] is only the text the caller's check names. */
fun JsUtils.showToast(activity: ChatActivity, resId: Int, expression: String, duration: Int) =
    showToastRes(activity, resId, duration)
