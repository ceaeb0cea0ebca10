/*
 * Runs the chat screen's startup sequence as a suspend extension on ChatActivity, with a
 * launch-block class that wraps it. Under the flowState lock it chooses which session to open from
 * the intent extras. It then resets the pagination helper and loads the first page. If ads are
 * enabled, it resets the banner and either loads it now or queues a job that waits for a network.
 * Last, it registers the back-press callback.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

internal suspend fun ChatActivity.runChatLaunch() {
    // Holding flowState keeps the session choice from overlapping other code that takes the same
    // lock.
    flowState.withLock {
        val sessionId = intent.getLongExtra("sessionId", -1)
        val messageId = intent.getLongExtra("scrollToMessageId", -1)
        val newSession = intent.getBooleanExtra("append_to_current", false)

        // The first matching branch wins: math mode beats any sessionId, and sessionId beats
        // append_to_current. For example, sessionId 42 with scrollToMessageId 7 sets the scroll
        // target before loading session 42.
        when {
            isMathModeActive -> {
                Log.d("aaz", "Math transition — session handled in handleMathModeAutoSend")
            }
            sessionId > 0 -> {
                if (messageId > 0) scrollToMessageId = messageId
                loadSession(sessionId)
            }
            // The session kept by the last visit stays open; with none kept, a new one starts.
            newSession -> sharedPreferences.getLong("current_session_id", -1).let { if (it > 0) loadSession(it) else startNewSession() }
            else -> startNewSession()
        }
    }

    with(chatPaginationHelper) {
        // Skipped while a load is running; otherwise offset, hasMore and the message list are
        // reset so the next page starts from zero.
        if (!loading) {
            offset = 0
            hasMore = true
            messages.clear()
            messages.size.let {
                loading = false
                loadNextPage()
            }
        }
    }

    if (adsEnabled) {
        val bannerHelper = adBannerHelper
        val tier = SubscriptionManager.instance.getTier(this)
        val language = LocaleHelper.getSavedLanguage(this)
        with(bannerHelper) {
            // A false shouldShowAds value hides the banner and skips the reset and load below.
            if (!(shouldShowAds.value as Boolean)) {
                hideBanner()
            } else {
                // Puts the banner back to its placeholder state: content and icon hidden, the
                // image cleared, closing disabled, and a countdown starting at "5".
                resetBanner()
                bannerContent?.visibility = View.GONE
                bannerIcon?.visibility = View.GONE
                isBannerLoaded = false
                bannerImage?.setImageDrawable(null)
                placeholderView?.visibility = View.VISIBLE
                canClose = false
                countdownText?.visibility = View.VISIBLE
                countdownText?.text = "5"
                closeIcon?.imageAlpha = 77
                // The old timer is cancelled before a new one starts, so only one countdown drives
                // canClose.
                countdownTimer?.cancel()
                countdownTimer = null
                countdownTimer = BannerCountdownTimer(this).start()

                val connectivityManager = networkMonitor.connectivityManager as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                // Internet counts only when there is an active network whose capabilities report
                // NET_CAPABILITY_INTERNET; null capabilities count as offline.
                val hasInternet = activeNetwork != null &&
                    connectivityManager.getNetworkCapabilities(activeNetwork)
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                if (hasInternet) {
                    cancelPendingRetry()
                    lifecycleOwner.lifecycleScope.launch { loadBanner("main_banner", tier, language) }
                } else {
                    // Remember the request and wait for a connection before loading
                    pendingPlacement = "main_banner"
                    pendingTier = tier
                    pendingLanguage = language
                    val job = retryJob
                    // A new waiting job starts only if none is active, so repeated offline
                    // launches update the pending values but share one waiter.
                    if (job == null || !job.isActive) {
                        retryJob = lifecycleOwner.lifecycleScope.launch { awaitNetworkAndLoad() }
                    }
                }
            }
        }
    }

    // Tying the callback to this activity removes it when the activity's lifecycle ends.
    onBackPressedDispatcher.addCallback(this, ChatBackPressedCallback(this, 0))
}

/** The launch block that runs the function above; callers construct it by this name. */
class ChatLaunchCoroutine(private val chat: ChatActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument and the completion passed to the constructor are unused; only the
     * activity is needed.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = chat.runChatLaunch()
}
