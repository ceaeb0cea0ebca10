package unnamed

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.io.File
import java.util.concurrent.Callable
import org.json.JSONArray
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/** Room's calls under the names the chat cleanup uses: a cancellable read, and a transaction. */
object RoomCalls {
    suspend fun callWithCancellation(database: RoomDatabase, signal: CancellationSignal, callable: Callable<*>): Any? =
        CoroutinesRoom.execute(database, false, signal, callable)

    fun callInTransaction(database: RoomDatabase, callable: Callable<*>): Any? = database.runInTransaction(callable)
}

/** Deletes every stored chat row (the "photos" of the chat list code). */
suspend fun ChatDao.deleteAllPhotos() = CoroutinesRoom.execute(database, true, Callable {
    database.compileStatement("DELETE FROM chat_sessions").executeUpdateDelete()
})

/** Stores a chat row, under the chat list code's name. */
suspend fun ChatDao.insertPhoto(photo: PhotoData): Long = insertSession(photo)

/** The image files of a message (a JSON array of paths), under the cleanup's name. */
val Message.filePath: String?
    get() = imageUris

/** Removes the files a message kept. */
object AccountHandler {
    /** Deletes each file named in [paths] (a JSON array of paths); anything else is left alone. */
    @JvmStatic
    fun accountRefreshCoroutine(paths: String?) {
        if (paths.isNullOrBlank()) return
        try {
            val array = JSONArray(paths)
            for (i in 0 until array.length()) File(array.optString(i)).takeIf { it.isFile }?.delete()
        } catch (e: org.json.JSONException) {
        }
    }
}

/** The file cleanup above as a block for withContext. */
class AccountRefreshCoroutine(private val paths: String?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = AccountHandler.accountRefreshCoroutine(paths)
}

/** Stops the running answer, if any. */
fun stopResponse(chat: com.galrenor.ai.ChatActivity) {
    chat.currentJob?.cancel()
    chat.currentJob = null
}

/** Keeps the open session's id stored, so the chat reopens on it. */
fun persistChatState(chat: com.galrenor.ai.ChatActivity) {
    if (chat.hasActiveSession) chat.sharedPreferences.edit().putLong("current_session_id", chat.openSessionId).apply()
}

/** How many messages the open session holds. */
suspend fun countSessionMessages(chat: com.galrenor.ai.ChatActivity): Int =
    chat.database.chatDao().getSessionMessages(chat.openSessionId).size

/** Marks the open session as active now (its drawer order follows the timestamp). */
suspend fun updateSession(chat: com.galrenor.ai.ChatActivity) =
    chat.database.chatDao().touchSession(chat.openSessionId, System.currentTimeMillis())

// The login screen's steps under the names the login coroutines use (AuthActionListener.kt does the work).
fun com.galrenor.login.LoginActivity.LoginSuccessHandler(result: LoginResult, email: String, password: String) =
    completeLogin(this, email, password, result)
fun com.galrenor.login.LoginActivity.TimeoutHandler() = showTimeout(this)
fun com.galrenor.login.LoginActivity.NetworkErrorHandler() = showNetworkError(this)
fun com.galrenor.login.LoginActivity.UnexpectedErrorHandler() = showUnknownError(this)
fun showTimeoutError(activity: com.galrenor.login.LoginActivity) = showTimeout(activity)
fun showError(activity: com.galrenor.login.LoginActivity) = showUnknownError(activity)

/** The busy flag of the login screen, under the reconnect's name. */
var com.galrenor.login.LoginActivity.busyState: Boolean
    get() = busy
    set(value) { busy = value }

/** The service wants a captcha: the slider captcha, then the same login with its token. */
fun postInputWithModel(activity: com.galrenor.login.LoginActivity, email: String, password: String) =
    AuthActionListener(activity, 1).askCaptchaFor(activity, email, password)

/** The login request without a captcha token. */
suspend fun requestReconnect(activity: com.galrenor.login.LoginActivity, email: String, password: String): Any =
    activity.requestLogin(email, password, "")

fun applyReconnectResult(activity: com.galrenor.login.LoginActivity, result: Any, email: String, password: String) =
    completeLogin(activity, email, password, result as LoginResult)

suspend fun com.galrenor.login.LoginActivity.Companion.awaitVerification(activity: com.galrenor.login.LoginActivity) =
    activity.awaitVerification()

/** A failed forgot-password send: the buttons come back with the error. */
fun com.galrenor.login.LoginActivity.Companion.clearLoginState(activity: com.galrenor.login.LoginActivity) = showUnknownError(activity)

/** The forgot-password send for [email] went out: its time starts the resend cooldown. */
fun applyVerifiedKey(activity: com.galrenor.login.LoginActivity, email: String) {
    activity.getSharedPreferences("resend_cooldown_prefs", 0).edit()
        .putLong("last_forgot_password_sent_time", System.currentTimeMillis()).apply()
}

// The login request's outcomes (NetworkRequestCoroutine), each shown on Main.
fun UploadTask(activity: com.galrenor.login.LoginActivity, result: Any, email: String, password: String) =
    completeLogin(activity, email, password, result as LoginResult)
fun NetworkErrorTask(activity: com.galrenor.login.LoginActivity) = showTimeout(activity)
fun TimeoutFallbackTask(activity: com.galrenor.login.LoginActivity) = showNetworkError(activity)
fun RetryTask(activity: com.galrenor.login.LoginActivity) = showUnknownError(activity)

/** Drops every loaded provider for those of the keys stored now (loadProviders sets each one anew). */
fun AiProviderRegistry.clear() = loadProviders()

/** After the clear: the selected models' list is shown again. */
fun SyncCacheTask(activity: com.galrenor.ai.AiProviderSettingsActivity) = activity.updateSelectedModelsUi()
fun FallbackCacheTask(activity: com.galrenor.ai.AiProviderSettingsActivity) = activity.showToast(com.galrenor.R.string.error_unknown)

/** The stored row of [model] (key "providerId:modelId"), or null. */
suspend fun com.galrenor.ai.AiProviderSettingsActivity.loadModelInfo(model: ModelInfo): ModelInfo? =
    database.modelDao().findByKey("${model.providerId}:${model.modelId}")

/** Stores whether [model] shows in the chat's model selector. */
suspend fun com.galrenor.ai.AiProviderSettingsActivity.toggleModelState(model: ModelInfo, visible: Boolean) =
    CoroutinesRoom.execute(database, true, Callable {
        val statement = database.compileStatement("UPDATE ai_models SET isVisibleInSelector = ? WHERE id = ?")
        statement.bindLong(1, if (visible) 1L else 0L)
        statement.bindString(2, "${model.providerId}:${model.modelId}")
        statement.executeUpdateDelete()
    })

/** The model's own id, under the toggle's name. */
val ModelInfo.url: String
    get() = modelId

/** An accepted promo code: the new plan is saved and shown. */
fun com.galrenor.ai.AiChatSettingsActivity.applySubscription(data: SubscriptionData) =
    com.galrenor.ai.AiChatSettingsActivity.showSubscriptionActivatedDialog(this, data)

/** What draws a message's bitmap: the chat page itself (MessageTextFetcher reads it). */
val com.galrenor.ai.ChatActivity.messageBitmapRenderer: com.galrenor.ai.ChatActivity
    get() = this

/** The bitmap of message [messageId], read from the chat page. */
class LoadMessageBitmapJob(private val messageId: String, private val renderer: com.galrenor.ai.ChatActivity) {
    suspend fun run(): android.graphics.Bitmap? = MessageTextFetcher(renderer, messageId).fetch()
}

/** Loads the chat's providers (ChatInitializer sets isInitialized once they are loaded). */
fun com.galrenor.ai.ChatActivity.initialize() {
    lifecycleScope.launch(block = ChatInitializer(this, null))
}
