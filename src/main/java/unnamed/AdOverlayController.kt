package unnamed

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 广告覆盖层控制器。
 * 负责加载广告图片，并管理相关视图的显示与隐藏。
 */
class AdOverlayController(
    @JvmField val activity: HostActivity,
    private val scope: AdOverlayCallback
) {

    // ===== 广告请求 =====
    private var pendingUrl: String? = null
    private var pendingTitle: String? = null
    private var pendingId: String? = null
    private var pendingRequest: Job? = null
    @JvmField var currentAd: AdRequest? = null

    // ===== 视图组件 =====
    @JvmField var overlayView: View? = null
    @JvmField var bannerLayout: LinearLayout? = null
    @JvmField var iconView: ImageView? = null
    @JvmField var titleView: TextView? = null
    @JvmField var subtitleView: TextView? = null
    @JvmField var closeButton: ImageButton? = null
    @JvmField var timerLabel: TextView? = null
    @JvmField var logoView: ImageView? = null
    @JvmField var bodyView: TextView? = null
    @JvmField var footerView: TextView? = null
    @JvmField var leftPanel: LinearLayout? = null
    @JvmField var centerPanel: LinearLayout? = null
    @JvmField var rightPanel: LinearLayout? = null

    private var countDownTimer: CountDownTimer? = null
    @JvmField var isShowing: Boolean = false
    @JvmField var hasLoaded: Boolean = false

    // ===== 辅助组件 =====
    @JvmField val adConfig: AdConfig
    private val cacheStore: CacheStore
    private val imageLoader: ViewHelper
    /** The ad feed that a clicked ad is fetched from (UpdateRequestCoroutine). */
    val repository: AdRepository

    init {
        adConfig = AdConfig().apply {
            this.context = activity
            // Mode 0 is Context.MODE_PRIVATE.
            prefs = activity.getSharedPreferences("ad_prefs", 0)
            adUrl = resolveUrl(UrlProviders.defaultProvider)
            val builder = HttpClientConfig()
            // Connect and read timeouts are each 10 seconds.
            builder.setConnectTimeout(10L, TimeUnit.SECONDS)
            builder.setReadTimeout(10L, TimeUnit.SECONDS)
            httpClient = builder.build()
        }
        cacheStore = CacheStore(activity, 2)
        imageLoader = ViewHelper(activity)
        repository = AdRepository(adConfig)
    }

    /**
     * 准备广告内容。
     * 尝试加载广告图片并显示 Banner。
     */
    suspend fun prepareAd(request: AdRequest) {
        // The new request replaces any current one, and the overlay is marked not showing until
        // the banner is loaded.
        currentAd = request
        isShowing = false

        val url = request.url
        val bitmap = withContext(Dispatchers.IO) {
            CacheSizeTask(cacheStore, request.cacheKey)
        }

        // listFiles returns null if the directory is missing or unreadable, so that case is
        // treated as an empty cache.
        val cacheFiles = cacheStore.getCacheDir().listFiles() ?: arrayOf<File>()
        val cacheKeys = cacheStore.getCachedNames()

        // This is the sum of file sizes in bytes.
        var totalSize = 0L

        for (file in cacheFiles.indices) {
            totalSize += cacheFiles[file].length()
        }

        // Integer division rounds down, so 1536 bytes becomes 1 KB.
        val totalSizeKb = totalSize / 1024L

        cacheKeys.forEachIndexed { index, key ->
            var itemSizeKb = 0L

            val cacheFile = File(cacheStore.getCacheDir(), key)
            if (cacheFile.exists()) {
                // A key with no matching file keeps a size of 0.
                itemSizeKb = cacheFile.length() / 1024L
            }

            // This keeps the first 16 characters, and shorter keys stay whole.
            val fileName = key.take(16)
        }

        // The loader is created on Main because it works with views.
        withContext(Dispatchers.Main, AdBannerImageLoader(bitmap, request, this@AdOverlayController, null) as suspend CoroutineScope.() -> Any?)
    }

    /**
     * 清除当前所有待处理的广告请求状态。
     */
    private fun clearState() {
        pendingUrl = null
        pendingTitle = null
        pendingId = null
        // The job is cancelled before the reference is dropped, so it cannot finish later and act
        // on cleared state.
        pendingRequest?.cancel()
        pendingRequest = null
    }

    /**
     * 重置广告条（隐藏并停止计时器）。
     */
    fun reset() {
        // Cancelling before nulling stops any further ticks on a hidden label.
        countDownTimer?.cancel()
        countDownTimer = null
        overlayView?.visibility = View.GONE
        timerLabel?.visibility = View.GONE
        hideAllPanels()
        isShowing = false
        currentAd = null
        clearState()
    }

    /**
     * 隐藏所有内容面板。
     */
    fun hideAllPanels() {
        // listOfNotNull skips panels that were never assigned.
        listOfNotNull(leftPanel, centerPanel, rightPanel).forEach { panel ->
            panel.visibility = View.GONE
        }
    }

    // ===== The chat launch's banner (ChatLaunchCoroutine) =====
    // The same views and state under the names the launch code uses.

    /** Ads are shown to the GUEST and FREE tiers only (the chat screen decides: showAds). */
    val shouldShowAds: Lazy<Boolean> = lazy { (activity as? com.galrenor.ai.ChatActivity)?.showAds == true }
    var bannerContent: LinearLayout?
        get() = bannerLayout
        set(value) { bannerLayout = value }
    var bannerIcon: ImageView?
        get() = iconView
        set(value) { iconView = value }
    var bannerImage: ImageView?
        get() = logoView
        set(value) { logoView = value }
    var placeholderView: View?
        get() = overlayView
        set(value) { overlayView = value }
    var countdownText: TextView?
        get() = titleView
        set(value) { titleView = value }
    var closeIcon: ImageButton?
        get() = closeButton
        set(value) { closeButton = value }
    var countdownTimer: CountDownTimer?
        get() = countDownTimer
        set(value) { countDownTimer = value }
    var isBannerLoaded: Boolean
        get() = hasLoaded
        set(value) { hasLoaded = value }

    /** Set when the countdown ran out and the banner may be closed. */
    @JvmField var canClose: Boolean = false

    /** The screen whose lifecycle the banner's work follows. */
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner get() = activity

    /** Whether the device is online. */
    val networkMonitor = NetworkMonitor(activity)

    class NetworkMonitor(context: android.content.Context) {
        val connectivityManager: Any = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)
    }

    /** A banner request waiting for a connection. */
    var pendingPlacement: String? = null
    var pendingTier: OcrLimitType? = null
    var pendingLanguage: String? = null
    var retryJob: Job? = null

    fun hideBanner() = reset()

    /** Back to the empty banner before a new one loads. */
    fun resetBanner() {
        countDownTimer?.cancel()
        countDownTimer = null
        hideAllPanels()
        isShowing = false
        canClose = false
    }

    fun cancelPendingRetry() {
        retryJob?.cancel()
        retryJob = null
    }

    /**
     * Loads the banner of [placement] for [tier] in [language] from the ad feed (adConfig.adUrl).
     * The feed's address is not in the recovered code (adUrl stays null), so no banner is shown.
     */
    suspend fun loadBanner(placement: String, tier: OcrLimitType, language: String) {
        if (adConfig.adUrl == null) {
            hideBanner()
            return
        }
    }

    /** Waits for a connection, then loads the banner that was asked for while offline. */
    suspend fun awaitNetworkAndLoad() {
        val manager = networkMonitor.connectivityManager as android.net.ConnectivityManager
        while (manager.activeNetwork == null) kotlinx.coroutines.delay(2000)
        val placement = pendingPlacement ?: return
        val tier = pendingTier ?: return
        loadBanner(placement, tier, pendingLanguage ?: "en")
    }
}

/** The banner's close countdown: five seconds, then the close button works (full opacity). */
class BannerCountdownTimer(private val controller: AdOverlayController) : CountDownTimer(5000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        controller.countdownText?.text = ((millisUntilFinished + 999) / 1000).toString()
    }

    override fun onFinish() {
        controller.canClose = true
        controller.countdownText?.visibility = View.GONE
        controller.closeIcon?.imageAlpha = 255
    }
}

/** The ad feed behind [AdConfig.adUrl]: [fetchAdContent] asks it for one ad after its click. No feed address: nothing is asked. */
class AdRepository(private val config: AdConfig) {
    fun fetchAdContent(id: String): String? {
        val base = config.adUrl ?: return null
        val request = okhttp3.Request.Builder().url(base.trimEnd('/') + "/" + id).build()
        return (config.httpClient as okhttp3.OkHttpClient).newCall(request).execute().use { it.body?.string() }
    }
}

/** After the banner's image is set (AdBannerImageLoader): shows the banner, starts its close countdown and reports the impression. */
class ItemDeleter(private val views: AdOverlayController, private val ad: AdRequest, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        views.overlayView?.visibility = android.view.View.VISIBLE
        views.isShowing = true
        views.countdownTimer = BannerCountdownTimer(views).also { it.start() }
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, TrackImpressionCoroutine(views.adConfig, ad.adId, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
    }
}
