/*
 * Runs the AI chat screen. A WebView draws the messages, an input row sends and stops answers, and
 * a drawer lists the stored sessions through ItemListAdapter and the paging ItemLoader. Attachment
 * and expression strips sit above the input, and an ad overlay appears for GUEST and FREE tiers.
 * onCreate binds every lateinit view, wires the listeners and then launches ModelsInitializer,
 * ChatInitializer, StartupTask and ChatLaunchCoroutine; the imported helper classes then read and
 * write this activity's public fields. Launch extras pass through handleLaunchIntent, which strips
 * them once used. The open chat is tracked by openSessionId, where -1 means none, and is mirrored
 * in the current_session_id preference.
 */
package com.galrenor.ai

import android.app.ActivityOptions
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputEditText
import com.galrenor.R
import com.galrenor.database.AppDatabase
import com.galrenor.camera.CameraCaptureActivity
import com.galrenor.drawing.DrawActivity
import com.galrenor.solver.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityResultHandler
import unnamed.AdClickListener
import unnamed.AdOverlayCallback
import unnamed.AdOverlayController
import unnamed.AppHelpers
import unnamed.AppHelpers2
import unnamed.ActionClickListener2 as ChatClickListener
import unnamed.ChatInitializer
import unnamed.ChatLaunchCoroutine
import unnamed.ChatRequest
import unnamed.ChatSession
import unnamed.ChatUiHelpers
import unnamed.updateModelButtonLabel
import unnamed.updateQuickModeButton
import unnamed.CleanupOnDestroyTask
import unnamed.ClientHost
import unnamed.ThreadAssertions
import unnamed.Constants
import unnamed.ActionHandler as DeleteClickCallback
import unnamed.DependencyResolver
import unnamed.BranchRestoreData as DialogHandle
import unnamed.DownloadHelper
import unnamed.DrawerToggle
import unnamed.InputTextWatcher
import unnamed.ItemListAdapter
import unnamed.ItemLoader
import unnamed.LaunchOptions
import unnamed.LockedTask
import unnamed.MenuPopupLambda as MenuClickCallback
import unnamed.MessageUtils
import unnamed.ModelUtils
import unnamed.ModelsInitializer
import unnamed.ClickActionListener as NavButtonClickListener
import unnamed.OcrLimitType
import unnamed.PairLoadJob
import unnamed.PopupItemClickListener
import unnamed.ProcessLaunchIntentTask
import unnamed.ProcessPendingBitmapTask
import unnamed.ResultContract
import unnamed.ScheduledSessionCoroutine
import unnamed.ScrollListener
import unnamed.StartupTask
import unnamed.StateFlag
import unnamed.SubscriptionManager
import unnamed.ToastHelper
import unnamed.ViewHelper
import unnamed.updateMessageContent
import java.security.MessageDigest

/**
 * Holds the chat state in public fields and exposes them again under aliases and Java-style
 * getters, because the imported listeners, coroutines and helpers act on the activity directly
 * instead of owning that state.
 */
class ChatActivity : ClientHost() {

  /**
   * The getter is renamed on the JVM so that it does not collide with the explicit
   * getChatPaginationHelper() function further down. webView, inputField, editModeBar, chatAdapter
   * and database use the same renaming for the same reason.
   */
  @get:JvmName("chatPaginationHelper")
  lateinit var chatPaginationHelper: ItemLoader
  lateinit var attachmentsScroll: HorizontalScrollView
  lateinit var drawerToggle: DrawerToggle
  lateinit var attachmentsContainer: LinearLayout
  lateinit var toolbar: MaterialToolbar
  lateinit var drawerLayout: DrawerLayout
  lateinit var chatNavView: NavigationView
  lateinit var expressionsContainer: LinearLayout
  @get:JvmName("webView")
  lateinit var webView: WebView
  lateinit var expressionsScroll: HorizontalScrollView
  @get:JvmName("inputField")
  lateinit var inputField: TextInputEditText
  lateinit var sendButton: ImageButton
  lateinit var internetButton: ImageButton
  /**
   * Nullable because the layout may lack this button: it is looked up with a nullable type and
   * wired with a safe call.
   */
  var newChatStealthButton: ImageButton? = null
  /**
   * The last toast shown, kept so that showToast and showToastResource can cancel it before
   * showing the next one, so toasts replace each other instead of queuing.
   */
  var toast: Toast? = null
  lateinit var modelSelectorButton: Button
  lateinit var attachButton: ImageButton
  var isKeyboardVisible = false
  lateinit var quickModeButton: ImageButton
  lateinit var stopButton: ImageButton
  /**
   * The open stored session. loadSession sets it; clearCurrentChat and clearChatSession null it.
   */
  var chatSession: ChatSession? = null
  /**
   * Fixed once in onCreate: true only for the GUEST and FREE tiers. refreshSubscriptionAndAds may
   * reset the banner but never changes this flag.
   */
  var showAds = false
  var isLoadingChat = false
  var internetEnabled = false
  @get:JvmName("editModeBar")
  lateinit var editModeBar: LinearLayout
  lateinit var editModeText: TextView
  var isStealthMode = false
  /** A stealth chat's messages, kept only here (nothing of it is stored); its requests' history. */
  @JvmField val stealthMessages = ArrayList<unnamed.Message>()
  @get:JvmName("chatAdapter")
  lateinit var chatAdapter: ItemListAdapter
  lateinit var chatsRecyclerView: RecyclerView
  var lastSendTime = 0L
  lateinit var editModeCancelButton: ImageButton
  var hasActiveSession = false
  /**
   * A message to bring into view after a chat is drawn. onNewIntent sets it only for a positive
   * scrollToMessageId extra, scrollToMessage clears it, and lastSubmitTime returns it.
   */
  var scrollToMessageId: Long? = null
  /**
   * While true, updateSendButton shows the stop button, handleLaunchIntent only merges the prompt
   * prefix, and onNewIntent skips session switching for launch-mode intents.
   */
  @JvmField var isGenerating = false
  /**
   * The URL that waits for the storage permission; request code 100 in onRequestPermissionsResult
   * consumes it.
   */
  @JvmField var pendingDownloadUrl: String? = null
  var pendingSessionId: Long? = null
  var isScrolledToBottom = false
  var pendingRequest: ChatRequest? = null
  /**
   * Makes sure StartupTask is launched only once, whether onCreate or onResume reaches it first.
   */
  var hasLoadedHistory = false
  /**
   * Set by a force_math_mode launch. It makes loadSystemPrompt return early, so the math prompt
   * and temperature 0 are not replaced by the stored preferences on every onResume.
   */
  var isMathModeActive = false
  @JvmField var autoSend = false
  /**
   * True when a launch asks for a new chat or an auto send. In onCreate it stops
   * processIncomingIntent from running. handleLaunchIntent sets it again, or clears it while an
   * answer is generating.
   */
  @JvmField var forceNewChatPending = false
  var pendingPromptPrefix: String? = null
  /**
   * Also written to the preferences under came_from_input_send_to_ai, so the flag is still there
   * after this instance is gone.
   */
  var cameFromInputSendToAi = false
  var pendingImageDataUrl: String? = null
  var lastClickTime = 0L
  var hasExpressionsData = false
  var currentModelId: String? = null
  var isDarkMode = false
  var isEditing = false
  var editingText: String? = null
  /**
   * Dropped by clearActiveDialog; nothing here shows the dialog.
   */
  var activeDialog: DialogHandle? = null
  lateinit var adBannerHelper: AdOverlayController
  lateinit var suggestionHelper: ViewHelper
  /**
   * The result of the signing-certificate check in onCreate; false whenever that check threw.
   */
  var isSignatureValid = false
  var editingPosition = 0
  var lastQuery: String? = null
  var optionsMenu: Menu? = null
  var iconDrawable: Drawable? = null
  var iconTint: ColorStateList? = null
  var accentTint: ColorStateList? = null
  var pendingUri: Uri? = null
  /**
   * The ai_chat_prefs file. Its Kotlin getter is getSharedPreferences() on the JVM, which is why
   * the explicit no-argument function below is renamed to chatSharedPreferences.
   */
  lateinit var sharedPreferences: SharedPreferences
  /**
   * Renamed on the JVM so that the explicit getDatabase() function can exist next to it.
   */
  @get:JvmName("database")
  lateinit var database: AppDatabase
  lateinit var editModeAcceptButton: ImageButton
  lateinit var cleanupButton: ImageButton
  /**
   * FREE until onCreate reads the real tier. onPause saves it by enum name under subscription.
   */
  var subscriptionTier: OcrLimitType = OcrLimitType.FREE
  /**
   * An empty title makes updateActionBarTitle show the new_chat string instead.
   */
  var currentChatTitle = ""
  var scrollOffset = -1.0f

  /**
   * These launchers are registered in property initializers, which run while the activity is being
   * constructed and therefore before it is started, as the Activity Result API requires.
   */
  val cameraLauncher = registerForActivityResult(ResultContract(4), ActivityResultHandler(this, 0))
  val cropLauncher = registerForActivityResult(ResultContract(4), ActivityResultHandler(this, 1))
  val permissionLauncher = registerForActivityResult(ResultContract(4), ActivityResultHandler(this, 2))
  val galleryLauncher = registerForActivityResult(ResultContract(0), ActivityResultHandler(this, 3))
  val documentLauncher = registerForActivityResult(ResultContract(1), ActivityResultHandler(this, 4))

  /**
   * The limit that showAttachmentLimit puts into the max_attachments_reached message.
   */
  val maxAttachments = 4
  /**
   * Pending attachments. They are also exposed as pendingAttachments, and attachmentBindings holds
   * their views in the same order.
   */
  val attachments = ArrayList<unnamed.Attachment>()
  val expressions = ArrayList<String>()
  /**
   * Any entry here enables the send button even when the input text is blank.
   */
  @JvmField val attachedImages = ArrayList<Any>()
  val maxImages = 4
  val expressionViews = ArrayList<View>()
  var pendingSessionTitle = ""
  /**
   * The fallback prompt. loadSystemPrompt replaces it from the preferences or the resources, and a
   * math launch replaces it with the math tutor prompt.
   */
  var systemPrompt = "You are a helpful assistant."
  /**
   * The default for the context_messages preference; historyLimit returns this value.
   */
  var contextMessageCount = 16
  /**
   * The same default that loadSystemPrompt uses when the temperature preference is missing.
   */
  var temperature = -0.1f
  val stateFlag = StateFlag(false)
  /**
   * While selectedModel is null, activeConfig takes the provider from this id: "galrenor:default"
   * gives "galrenor". An id without ':' gives an empty string, and activeConfig is then null.
   */
  var selectedModelId = "galrenor:default"
  /**
   * The 300 ms window that modelClickInterval uses to ignore repeated model-selector clicks.
   */
  val debounceMillis = 300L

  /**
   * Lazy, so the hash set is built on the first .value read, which happens in the signature check
   * in onCreate.
   */
  val signatureHashes = lazy(DependencyResolver.signatureHashesInitializer)

  val contentBuffer = StringBuilder()
  val extraContentBuffer = StringBuilder()
  val pageSize = 25
  val maxFileBytes = 20_000_000L
  val maxListItems = 100

  /**
   * The suppression covers GET_SIGNATURES and PackageInfo.signatures, which are used only below
   * Android P.
   */
  @Suppress("DEPRECATION")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    intent.extras?.keySet()?.joinToString()

    // Hashes the first signing certificate with SHA-256, turns it into hex using
    // Constants.HEX_CHARS and looks it up in signatureHashes. Any exception, such as the package
    // lookup failing, gives false.
    val isValid = try {
      val testDigest: Array<android.content.pm.Signature>?

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val packageInfo = packageManager.getPackageInfo(
          packageName,
          PackageManager.GET_SIGNING_CERTIFICATES,
        )

        val signingInfo = packageInfo.signingInfo
        // With several signers, apkContentsSigners is used. Otherwise signingCertificateHistory is
        // used, and with key rotation its index 0 is the oldest certificate in the lineage.
        testDigest = if (signingInfo.hasMultipleSigners()) {
          signingInfo.apkContentsSigners
        } else {
          signingInfo.signingCertificateHistory
        }
      } else {
        val packageInfo = packageManager.getPackageInfo(
          packageName,
          PackageManager.GET_SIGNATURES,
        )

        testDigest = packageInfo.signatures
      }

      // An empty or null signature array counts as invalid, and only element 0 is ever compared.
      if (testDigest != null && testDigest.isNotEmpty()) {
        val cert = testDigest[0]
        val certBytes = cert.toByteArray()
        val md = MessageDigest.getInstance("SHA-256")
        val sha256Bytes = md.digest(certBytes)
        val actualHash = MessageUtils.toHexString(sha256Bytes, Constants.HEX_CHARS)

        signatureHashes.value.contains(actualHash)
      } else {
        false
      }
    } catch (e: Exception) {
      false
    }

    isSignatureValid = isValid

    window.setBackgroundDrawableResource(R.color.white_bg)

    // The tier is read before the layout is set, because showAds decides right after it whether
    // the banner container is shown.
    subscriptionTier = SubscriptionManager.instance.getTier(this)
    showAds =
      (subscriptionTier === OcrLimitType.GUEST || subscriptionTier === OcrLimitType.FREE)

    window.setBackgroundDrawableResource(R.color.white)
    // Every findViewById call below depends on this layout being set first.
    setContentView(R.layout.r_abc)

    val adBannerContainer = findViewById<View>(R.id.ad_banner_container)
    // The container stays in its layout state unless ads apply and the view exists.
    if (showAds && adBannerContainer != null) {
      adBannerContainer.visibility = View.VISIBLE
    }

    sharedPreferences = getSharedPreferences("ai_chat_prefs", MODE_PRIVATE)

    database = AppDatabase.getInstance(this)

    // The extra is also persisted, so a later read of came_from_input_send_to_ai still sees it.
    val fromInputSendToAi = intent.getBooleanExtra(
      "from_input_send_to_ai",
      false,
    )
    if (fromInputSendToAi) {
      cameFromInputSendToAi = true
      sharedPreferences.edit { putBoolean("came_from_input_send_to_ai", true) }
    }

    attachmentsScroll = findViewById(R.id.attachments_scroll)
    attachmentsContainer = findViewById(R.id.attachments_container)

    // The controller is created for every tier so that the lateinit field is always set. Its views
    // are bound only when ads are shown.
    adBannerHelper = AdOverlayController(this, AdOverlayCallback(this, 0))
    if (showAds) {
      // The overlay uses ad_banner_root and falls back to ad_banner_container when the layout has
      // no root view.
      adBannerHelper.overlayView = findViewById(R.id.ad_banner_root)
        ?: findViewById(R.id.ad_banner_container)

      adBannerHelper.logoView = findViewById<ImageView?>(R.id.ad_banner_image)
      adBannerHelper.closeButton = findViewById<ImageButton?>(R.id.ad_close_button)

      adBannerHelper.titleView = findViewById<TextView?>(R.id.ad_countdown_timer)
      findViewById<View?>(R.id.ad_banner_bottom_divider)

      adBannerHelper.leftPanel = findViewById<LinearLayout?>(R.id.ad_overlay_bottom)
      adBannerHelper.centerPanel = findViewById<LinearLayout?>(R.id.ad_overlay_center)
      adBannerHelper.rightPanel = findViewById<LinearLayout?>(R.id.ad_overlay_right_bottom)

      adBannerHelper.subtitleView = findViewById<TextView?>(R.id.ad_overlay_text_bottom)
      adBannerHelper.bodyView = findViewById<TextView?>(R.id.ad_overlay_text_center)
      adBannerHelper.footerView = findViewById<TextView?>(R.id.ad_overlay_text_right_bottom)
      adBannerHelper.bannerLayout = findViewById<LinearLayout?>(R.id.ad_label_container)
      findViewById<TextView?>(R.id.ad_label_text)
      adBannerHelper.iconView = findViewById<ImageView?>(R.id.ad_label_info_icon)
      adBannerHelper.timerLabel = findViewById<TextView?>(R.id.ad_info_text)
      // An alpha of 77 out of 255 draws the close icon at about 30% opacity.
      adBannerHelper.closeButton?.imageAlpha = 77
      adBannerHelper.closeButton?.setOnClickListener(AdClickListener(adBannerHelper, 0))
      val logoClickListener = AdClickListener(adBannerHelper, 1)
      adBannerHelper.logoView?.setOnClickListener(logoClickListener)
      adBannerHelper.bannerLayout?.setOnClickListener(AdClickListener(adBannerHelper, 2))
    }

    lifecycleScope.launch(block = ModelsInitializer(this, null))

    // Runs before quickModeButton is bound, which is why loadSystemPrompt checks isInitialized
    // before refreshing that button.
    loadSystemPrompt()

    toolbar = findViewById<MaterialToolbar>(R.id.chat_toolbar)
    drawerLayout = findViewById<DrawerLayout>(R.id.chat_drawer_layout)
    chatNavView = findViewById<NavigationView>(R.id.chat_navigation_view)

    webView = findViewById<WebView>(R.id.chat_webview)
    webView.setBackgroundColor(Color.TRANSPARENT)
    inputField = findViewById<TextInputEditText>(R.id.chat_input_field)
    sendButton = findViewById<ImageButton>(R.id.send_button)

    internetButton = findViewById<ImageButton>(R.id.internet_button)
    modelSelectorButton = findViewById<Button>(R.id.model_selector_button)
    attachButton = findViewById<ImageButton>(R.id.attach_button)
    quickModeButton = findViewById<ImageButton>(R.id.quick_mode_button)

    editModeBar = findViewById<LinearLayout>(R.id.edit_mode_bar)
    editModeText = findViewById<TextView>(R.id.edit_mode_text)
    editModeCancelButton = findViewById<ImageButton>(R.id.edit_mode_cancel)
    editModeAcceptButton = findViewById<ImageButton>(R.id.edit_mode_accept)

    // Found inside the navigation view's hierarchy, because the cleanup button belongs to the
    // drawer.
    cleanupButton = chatNavView.findViewById<ImageButton>(R.id.cleanup_button)
    stopButton = findViewById<ImageButton>(R.id.stop_button)

    expressionsScroll = findViewById<HorizontalScrollView>(R.id.expressions_scroll)
    expressionsContainer = findViewById<LinearLayout>(R.id.expressions_container)
    newChatStealthButton = findViewById<ImageButton?>(R.id.new_chat_stealth_button)

    suggestionHelper = ViewHelper(this)

    autoSend = intent.getBooleanExtra("auto_send", false)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // The toggle ties the toolbar's home icon to the drawer. syncState makes the icon match the
    // drawer's current open or closed state.
    drawerToggle = DrawerToggle(
      this,
      findViewById<DrawerLayout>(R.id.chat_drawer_layout),
      toolbar,
    )
    findViewById<DrawerLayout>(R.id.chat_drawer_layout).addDrawerListener(drawerToggle)
    drawerToggle.syncState()
    updateActionBarTitle()
    chatNavView.background = ColorDrawable(Color.WHITE)

    // Widen the edge area from which the drawers can be dragged open.
    try {
      val leftDraggerField = drawerLayout.javaClass.getDeclaredField("mLeftDragger")
      leftDraggerField.isAccessible = true
      val leftDragger = leftDraggerField.get(drawerLayout) as ViewDragHelper

      val rightDraggerField = drawerLayout.javaClass.getDeclaredField("mRightDragger")
      rightDraggerField.isAccessible = true
      val rightDragger = rightDraggerField.get(drawerLayout) as ViewDragHelper

      // Reflection reads the field named b. If any lookup or cast fails, the catch below keeps the
      // default edge sizes.
      val edgeSizeField = ViewDragHelper::class.java.getDeclaredField("b")
      edgeSizeField.isAccessible = true

      val originalEdgeSize = edgeSizeField.getInt(leftDragger)
      // Both draggers get 2.5 times the left dragger's size; for example, an edge of 20 px becomes
      // 50 px.
      val newEdgeSize = (originalEdgeSize * 2.5f).toInt()

      edgeSizeField.setInt(leftDragger, newEdgeSize)
      edgeSizeField.setInt(rightDragger, newEdgeSize)
    } catch (_: Exception) {
    }

    val newChatButton = chatNavView.findViewById<View?>(R.id.new_chat_button)
    val settingsButton = chatNavView.findViewById<View?>(R.id.settings_button)
    val profileButton = chatNavView.findViewById<View?>(R.id.profile_button)
    val howToUseButton = chatNavView.findViewById<View?>(R.id.calculator_button)

    chatsRecyclerView = chatNavView.findViewById<RecyclerView>(R.id.chats_recycler_view)

    newChatButton?.setOnClickListener(ChatClickListener(this, 10))

    profileButton?.setOnClickListener(NavButtonClickListener(this, profileButton, 0))

    settingsButton?.setOnClickListener(NavButtonClickListener(this, settingsButton, 1))

    howToUseButton?.setOnClickListener(NavButtonClickListener(this, howToUseButton, 2))

    // The adapter gets separate callbacks for deleting a row and for its menu.
    chatAdapter = ItemListAdapter(DeleteClickCallback(0, this), MenuClickCallback(0, this))

    cleanupButton.setOnClickListener(ChatClickListener(this, 0))

    // Built after the adapter and the database exist, because the loader takes both.
    chatPaginationHelper = ItemLoader(database, chatAdapter, this)

    chatsRecyclerView.layoutManager = LinearLayoutManager(this)
    chatsRecyclerView.adapter = chatAdapter
    // A fixed-size list with a 20-view cache, so the session rows are not rebound as often while
    // scrolling.
    chatsRecyclerView.setHasFixedSize(true)
    chatsRecyclerView.setItemViewCacheSize(20)
    chatsRecyclerView.isNestedScrollingEnabled = true

    chatsRecyclerView.addOnScrollListener(ScrollListener(0, this))

    AppHelpers2.initWebViewClient(this)

    // The text watcher lets input changes reach the send-button state.
    inputField.addTextChangedListener(InputTextWatcher(this, 0))
    sendButton.setOnClickListener(ChatClickListener(this, 1))
    stopButton.setOnClickListener(ChatClickListener(this, 2))

    internetButton.setOnClickListener(ChatClickListener(this, 3))

    modelSelectorButton.setOnClickListener(ChatClickListener(this, 4))

    attachButton.setOnClickListener(ChatClickListener(this, 5))

    quickModeButton.setOnClickListener(ChatClickListener(this, 6))
    // The three buttons are refreshed from the state loaded so far. updateSendButton needs
    // inputField, sendButton and stopButton, all bound above.
    ChatUiHelpers.updateQuickModeButton(this)
    ChatUiHelpers.updateModelButtonLabel(this)
    updateSendButton()
    newChatStealthButton?.setOnClickListener(ChatClickListener(this, 7))

    editModeCancelButton.setOnClickListener(ChatClickListener(this, 8))

    editModeAcceptButton.setOnClickListener(ChatClickListener(this, 9))

    lifecycleScope.launch(block = ChatInitializer(this, null))

    // auto_send alone is enough to set this flag, exactly like force_new_chat.
    forceNewChatPending = intent.getBooleanExtra(
      "force_new_chat",
      false,
    ) || intent.getBooleanExtra("auto_send", false)
    // Incoming intent data is processed here only when no new chat or auto send was asked for.
    if (!forceNewChatPending) {
      AppHelpers2.processIncomingIntent(this)
    }
    // Called last in onCreate, after every view it may touch (inputField, quickModeButton) is
    // bound.
    handleLaunchIntent(intent)

    // onResume repeats this guard; the flag is set before the launch so that the other path skips
    // it.
    if (!hasLoadedHistory) {
      hasLoadedHistory = true
      lifecycleScope.launch(block = StartupTask(this, null))
    }

    // Also called from onResume. The preference flag is cleared at the first call, so one pending
    // flag leads to one check.
    checkPendingSubscription()
    lifecycleScope.launch(block = ChatLaunchCoroutine(this, null))
  }

  /**
   * Handles request code 100 (the download waiting in pendingDownloadUrl) and 101 (the camera). An
   * empty grantResults, as when the request is cancelled, counts as denied.
   */
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray,
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    when (requestCode) {
      100 -> {
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // With no URL waiting there is nothing to download, and the function returns before the
          // reset below.
          val url = pendingDownloadUrl ?: return
          DownloadHelper.startDownload(this, url)
        } else {
          ToastHelper.showResourceToast(this, R.string.permission_denied, "getString(...)", 0)
        }
        // Cleared after either outcome, so a later grant cannot start an old download.
        pendingDownloadUrl = null
      }

      101 -> {
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          AppHelpers.openCamera(this)
        } else {
          ToastHelper.showResourceToast(
            this,
            R.string.camera_permission_required,
            "getString(...)",
            0,
          )
        }
      }
    }
  }

  /**
   * Saves the tier by name. When no session is active it also removes current_session_id, so the
   * stored id does not outlive the session.
   */
  override fun onPause() {
    super.onPause()
    val editor = sharedPreferences.edit()
    editor.putString("subscription", subscriptionTier.name)
    editor.apply()
    if (!hasActiveSession) {
      sharedPreferences.edit { remove("current_session_id") }
    }
  }

  /**
   * The cleanup runs in a new IO scope, because lifecycleScope is cancelled when the activity is
   * destroyed and would stop the task.
   */
  override fun onDestroy() {
    super.onDestroy()
    pendingSessionTitle = ""
    CoroutineScope(Dispatchers.IO).launch(block = CleanupOnDestroyTask(this, null))
  }

  /**
   * Handles a new launch delivered to this running instance: a pending bitmap, a session to open,
   * expressions to add, and the launch-mode extras.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Replaces the activity's intent, so later reads of intent see these extras rather than the
    // first launch's.
    setIntent(intent)
    intent.extras?.keySet()?.joinToString()
    val fromInputSendToAi = intent.getBooleanExtra(
      "from_input_send_to_ai",
      false,
    )
    if (fromInputSendToAi) {
      cameFromInputSendToAi = true
      sharedPreferences.edit { putBoolean("came_from_input_send_to_ai", true) }
    }
    // The shared pending bitmap is taken and nulled here. onResume, which follows onNewIntent,
    // checks it too and would otherwise process it a second time.
    val pending = ThreadAssertions.pendingBitmap
    if (pending != null) {
      lifecycleScope.launch(block = ProcessPendingBitmapTask(null, pending, this))
      ThreadAssertions.pendingBitmap = null
    }

    // Both ids default to -1, so a missing extra never passes the > 0 checks below.
    val sessionId = intent.getLongExtra("sessionId", -1L)
    val targetMessageId = intent.getLongExtra("scrollToMessageId", -1L)
    val appendToCurrent = intent.getBooleanExtra("append_to_current", false)
    val launchModeRequest =
      intent.getBooleanExtra("force_new_chat", false) ||
        intent.getBooleanExtra("force_math_mode", false) ||
        intent.getBooleanExtra("auto_send", false)
    // While an answer is generating, a launch-mode intent only refreshes the expressions and goes
    // through handleLaunchIntent. Switching sessions and LockedTask are both skipped.
    if (isGenerating && launchModeRequest) {
      if (intent.hasExtra("expressions_data")) {
        hasExpressionsData = false
        AppHelpers2.processIncomingIntent(this)
      }
      handleLaunchIntent(intent)
      return
    }
    val hasExpressionsExtra = intent.hasExtra("expressions_data")
    if (hasExpressionsExtra) {
      AppHelpers2.processIncomingIntent(this)
    }

    // For example, sessionId 42 with scrollToMessageId 7 opens session 42 and keeps 7 as the
    // message to scroll to; with no message extra, scrollToMessageId becomes null.
    if (sessionId > 0) {
      inputField.clearFocus()
      hideKeyboard()
      scrollToMessageId = if (targetMessageId > 0) targetMessageId else null
      lifecycleScope.launch(block = ScheduledSessionCoroutine(sessionId, null, this))
    } else if (!appendToCurrent && hasExpressionsExtra) {
      lifecycleScope.launch(block = LockedTask(this, null))
    }
    handleLaunchIntent(intent)
  }

  override fun onResume() {
    super.onResume()
    // The same pending-bitmap hand-off as in onNewIntent, for a bitmap left while the activity was
    // in the background.
    val bitmap = ThreadAssertions.pendingBitmap
    if (bitmap != null) {
      lifecycleScope.launch(block = ProcessPendingBitmapTask(null, bitmap, this))
      ThreadAssertions.pendingBitmap = null
    }
    loadSystemPrompt()
    AppHelpers2.updateAiAvatar(this)
    // StartupTask runs here only if onCreate did not already launch it.
    if (!hasLoadedHistory) {
      hasLoadedHistory = true
      lifecycleScope.launch(block = StartupTask(this, null))
    }

    checkPendingSubscription()
  }

  /**
   * tintMenuIcons also stores the menu, so its icons can be tinted again later.
   */
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.r_aaf, menu)
    tintMenuIcons(menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    // The home button opens the session drawer instead of navigating up.
    android.R.id.home -> {
      drawerLayout.openDrawer(chatNavView)
      true
    }
    // The camera is opened through cameraLauncher, so its result comes back to this activity's
    // result handler. The draw and calculator screens are started without waiting for a result.
    R.id.action_camera -> {
      val cameraIntent = Intent(
        this,
        CameraCaptureActivity::class.java,
      ).apply {
        putExtra(
          "extra_mode",
          "mode_image",
        )
        // REORDER_TO_FRONT brings an instance that is already running to the front instead of
        // creating a new one. A zero enter and exit animation makes the switch instant.
        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
      }
      val options = LaunchOptions(5, ActivityOptions.makeCustomAnimation(this, 0, 0))
      cameraLauncher.launch(cameraIntent, options)
      true
    }
    R.id.action_draw -> {
      val drawIntent = Intent(this, DrawActivity::class.java).apply {
        putExtra("extra_mode", "mode_image")
        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
      }
      val options = ActivityOptions
        .makeCustomAnimation(this, 0, 0)
      startActivity(drawIntent, options.toBundle())
      true
    }
    R.id.action_calculator -> {
      hideKeyboard()
      val calculatorIntent = Intent(this, MainActivity::class.java).apply {
        // Assigning flags here replaces all of the intent's flags, whereas the camera and draw
        // intents add to theirs.
        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
      }
      val options = ActivityOptions
        .makeCustomAnimation(this, 0, 0)
      startActivity(calculatorIntent, options.toBundle())
      true
    }
    R.id.action_more -> {
      // The overflow item's view must exist in the toolbar when it is clicked, or the non-null
      // assertion throws.
      val anchor = toolbar.findViewById<View?>(R.id.action_more)!!

      val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val popupView = inflater.inflate(R.layout.r_ahu, null)
      if (isDarkMode) {
        // The background is mutated before it is recolored, so other views that share the same
        // drawable state keep their color.
        val bg = popupView.background?.mutate()
        if (bg is GradientDrawable) {
          bg.setColor(ContextCompat.getColor(this, R.color.black_static))
        } else {
          popupView.setBackgroundColor(ContextCompat.getColor(this, R.color.black_static))
        }
      }
      val titleColor = ModelUtils.getPrimaryTextColor(this)

      // Focusable and touchable outside, so a tap elsewhere closes the popup.
      // INPUT_METHOD_NOT_NEEDED keeps the keyboard from changing the popup's position.
      val popup = PopupWindow(
        popupView,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true,
      ).apply {
        animationStyle = android.R.style.Animation_Dialog
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = 12f
        inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        isFocusable = true
        isOutsideTouchable = true
      }

      // Every row uses the same child ids (menu_icon, menu_title), so each lookup is scoped to its
      // own row.
      val newChatItem = popupView.findViewById<View>(R.id.menu_new_chat_item)
      val newChatIcon = newChatItem.findViewById<ImageView>(R.id.menu_icon)
      newChatIcon.setImageResource(R.drawable.ic_add)
      newChatIcon.setColorFilter(ModelUtils.getIconTint(this))
      val newChatTitle = newChatItem.findViewById<TextView>(R.id.menu_title)
      newChatTitle.text = getString(R.string.new_chat)
      newChatTitle.setTextColor(titleColor)
      newChatItem.setOnClickListener(PopupItemClickListener(popup, this, 3))

      val galleryItem = popupView.findViewById<View>(R.id.menu_gallery_item)
      val galleryIcon = galleryItem.findViewById<ImageView>(R.id.menu_icon)
      galleryIcon.setImageResource(R.drawable.ic_image)
      galleryIcon.setColorFilter(ModelUtils.getIconTint(this))
      val galleryTitle = galleryItem.findViewById<TextView>(R.id.menu_title)
      galleryTitle.text = getString(R.string.image)
      galleryTitle.setTextColor(titleColor)
      galleryItem.setOnClickListener(PopupItemClickListener(popup, this, 4))

      val searchItem = popupView.findViewById<View>(R.id.menu_search_item)
      val searchIcon = searchItem.findViewById<ImageView>(R.id.menu_icon)
      searchIcon.setImageResource(R.drawable.ic_search)
      searchIcon.setColorFilter(ModelUtils.getIconTint(this))
      val searchTitle = searchItem.findViewById<TextView>(R.id.menu_title)
      searchTitle.text = getString(R.string.search)
      searchTitle.setTextColor(titleColor)
      searchItem.setOnClickListener(PopupItemClickListener(popup, this, 5))

      val clearAllItem = popupView.findViewById<View>(R.id.menu_clear_item)
      val clearAllIcon = clearAllItem.findViewById<ImageView>(R.id.menu_icon)
      clearAllIcon.setImageResource(R.drawable.ic_remove_all)
      clearAllIcon.setColorFilter(ModelUtils.getIconTint(this))
      val clearAllTitle = clearAllItem.findViewById<TextView>(R.id.menu_title)
      clearAllTitle.text = getString(R.string.clear_all_messages)
      clearAllTitle.setTextColor(titleColor)
      clearAllItem.setOnClickListener(PopupItemClickListener(popup, this, 6))

      val stealthItem = popupView.findViewById<View>(R.id.menu_ninja_item)
      val stealthIcon = stealthItem.findViewById<ImageView>(R.id.menu_icon)
      stealthIcon.setImageResource(R.drawable.ic_incognito)
      stealthIcon.setColorFilter(ModelUtils.getIconTint(this))
      val stealthTitle = stealthItem.findViewById<TextView>(R.id.menu_title)
      stealthTitle.text = getString(R.string.stealth_mode)
      stealthTitle.setTextColor(titleColor)
      stealthItem.setOnClickListener(PopupItemClickListener(popup, this, 7))

      // The popup is measured before it is shown, because its width is needed for the offset.
      popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
      val popupWidth = popupView.measuredWidth
      val density = resources.displayMetrics.density
      // For example, width 200 px, anchor 48 px and density 2 give xoff = -(200 - 48 + 4) = -156.
      // The popup's right edge then sits 4 px inside the anchor's right edge, and 12 px below it.
      val xoff = -(popupWidth - anchor.width + (2 * density).toInt())
      val yoff = (6 * density).toInt()

      popup.showAsDropDown(anchor, xoff, yoff)
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  /**
   * Stores the menu and tints all four toolbar icons with one color, chosen by dark mode.
   */
  fun tintMenuIcons(menu: Menu) {
    optionsMenu = menu
    val tint = ContextCompat.getColor(
      this,
      if (isDarkMode) R.color.toolbar_icon_hidden else R.color.toolbar_icon,
    )
    menu.findItem(R.id.action_camera)?.icon?.setTint(tint)
    menu.findItem(R.id.action_draw)?.icon?.setTint(tint)
    menu.findItem(R.id.action_calculator)?.icon?.setTint(tint)
    menu.findItem(R.id.action_more)?.icon?.setTint(tint)
  }

  /**
   * Runs only when the pending_subscription_check flag is set. The flag is cleared before
   * PairLoadJob starts, so a second call does not start the job again.
   */
  fun checkPendingSubscription() {
    val prefs = SubscriptionManager.getUserPrefs(this)
    val hasPendingCheck = prefs.getBoolean("pending_subscription_check", false)
    if (!hasPendingCheck) return

    SubscriptionManager.setPendingSubscriptionCheck(this, false)

    lifecycleScope.launch(block = PairLoadJob(this, null))
  }

  fun showKeyboard() {
    inputField.requestFocus()
    // Moves the cursor to the end of the existing text before the soft keyboard is requested.
    inputField.text?.length?.let { inputField.setSelection(it) }
    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT)
  }

  /**
   * Applies the five launch extras. The values are read into locals before the extras are removed,
   * so ProcessLaunchIntentTask still gets them while the intent itself no longer carries them. The
   * local autoSend shadows the field, so the field is not changed here.
   */
  fun handleLaunchIntent(intent: Intent) {
    val wantsNewChat = intent.getBooleanExtra("force_new_chat", false)
    val wantsMath = intent.getBooleanExtra("force_math_mode", false)
    val autoSend = intent.getBooleanExtra("auto_send", false)
    val prefix = intent.getStringExtra("prompt_prefix")
    val requestInputFocus = intent.getBooleanExtra("request_input_focus", false)

    // With none of the five extras present, nothing is changed.
    if (!wantsNewChat &&
      !wantsMath &&
      !autoSend &&
      prefix == null &&
      !requestInputFocus
    ) {
      return
    }

    // While an answer is generating, the extras are removed so they are not applied later, and the
    // prefix is merged into the current input.
    if (isGenerating) {
      intent.removeExtra("force_new_chat")
      intent.removeExtra("force_math_mode")
      intent.removeExtra("auto_send")
      intent.removeExtra("prompt_prefix")
      intent.removeExtra("request_input_focus")
      forceNewChatPending = false
      val cleanPrefix = prefix
      if (cleanPrefix != null) {
        val existing = inputField.text?.toString().orEmpty()
        // For example, existing "abc" and prefix "Solve:" give "abc\nSolve:". Blank input is
        // replaced by the prefix alone.
        val combined =
          if (existing.isBlank()) cleanPrefix else existing + "\n" + cleanPrefix
        inputField.setText(combined)
        inputField.setSelection(combined.length)
      }
      if (requestInputFocus) {
        showKeyboard()
      }
      return
    }

    // Outside generation, the launch marks a new chat as pending and keeps the prefix for the task
    // launched below.
    forceNewChatPending = true
    pendingPromptPrefix = prefix

    intent.removeExtra("force_new_chat")
    intent.removeExtra("force_math_mode")
    intent.removeExtra("auto_send")
    intent.removeExtra("prompt_prefix")
    intent.removeExtra("request_input_focus")

    // Math mode takes the system_prompts entry at math_tutor_index and sets temperature to 0.
    // isMathModeActive then protects both values from loadSystemPrompt.
    if (wantsMath) {
      systemPrompt = resources.getStringArray(R.array.system_prompts)[resources.getInteger(
        R.integer.math_tutor_index,
      )]
      temperature = 0.0f
      isMathModeActive = true
      if (this::quickModeButton.isInitialized) {
        ChatUiHelpers.updateQuickModeButton(this)
      }
    }

    lifecycleScope.launch(
      block = ProcessLaunchIntentTask(
        intent,
        autoSend,
        this,
        prefix,
        requestInputFocus,
        null,
      ),
    )
  }

  /**
   * Focus is cleared first, then the keyboard is hidden using inputField's window token.
   */
  fun hideKeyboard() {
    inputField.clearFocus()
    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(inputField.windowToken, 0)
  }

  /**
   * Skipped in math mode. Otherwise the prompt comes from default_prompt, then the first
   * system_prompts entry, then the literal text; an empty array or a resource error also falls
   * back to the literal.
   */
  fun loadSystemPrompt() {
    if (isMathModeActive) return

    val prefs = sharedPreferences
    systemPrompt = prefs.getString("default_prompt", null)
      ?: try {
        resources.getStringArray(R.array.system_prompts).firstOrNull()
          ?: "You are a helpful assistant."
      } catch (_: Exception) {
        "You are a helpful assistant."
      }
    // The defaults 16 and -0.1 are the same as the fields' initial values.
    contextMessageCount = prefs.getInt("context_messages", 16)
    temperature = prefs.getFloat("temperature", -0.1f)

    systemPrompt.take(30)
    // This function runs before quickModeButton is bound in onCreate, so the button is refreshed
    // only once it exists.
    if (this::quickModeButton.isInitialized) {
      ChatUiHelpers.updateQuickModeButton(this)
    }
  }

  fun clearActiveDialog() {
    activeDialog = null
  }

  fun clearGeneratingFlag() {
    isGenerating = false
  }

  fun clearChatSession() {
    chatSession = null
  }

  /**
   * Cancels the previous toast before showing this one, so messages replace each other instead of
   * queuing.
   */
  fun showToast(message: String, duration: Int) {
    toast?.cancel()
    val newToast = Toast.makeText(this, message, duration)
    newToast.show()
    toast = newToast
  }

  fun showToastResource(resId: Int) {
    toast?.cancel()
    val newToast = Toast.makeText(this, resId, Toast.LENGTH_SHORT)
    newToast.show()
    toast = newToast
  }

  /**
   * Dark mode hands the tint to ChatUiHelpers.tintQuickButton. Light mode uses the accent color
   * when the toggle is on and gray when it is off.
   */
  fun updateInternetButton() {
    if (isDarkMode) {
      ChatUiHelpers.tintQuickButton(this, internetButton, internetEnabled)
    } else {
      internetButton.alpha = 1.0f
      val tint = ContextCompat.getColor(
        this,
        if (internetEnabled) R.color.color_accent_icon else R.color.gray,
      )
      internetButton.setColorFilter(tint)
    }
  }

  /**
   * Shows only the stop button while an answer is generating. Otherwise it shows the send button,
   * enabled by the input text or the attached images.
   */
  fun updateSendButton() {
    val lightInactiveTint = ContextCompat.getColor(this, R.color.toolbar_icon_hidden)
    if (isGenerating) {
      sendButton.visibility = View.GONE
      stopButton.visibility = View.VISIBLE
      stopButton.setColorFilter(
        if (isDarkMode) lightInactiveTint else ContextCompat.getColor(this, R.color.color_primary),
      )
    } else {
      sendButton.visibility = View.VISIBLE
      stopButton.visibility = View.GONE
      val text = inputField.text
      // && binds tighter than ||, so whitespace-only text with one attached image still enables
      // sending.
      val enabled = text != null && !text.isBlank() || attachedImages.isNotEmpty()
      sendButton.isEnabled = enabled
      sendButton.alpha = if (enabled) 1f else 0.5f
      // In dark mode the tint is the same either way, and only the alpha (1 or 0.5) shows whether
      // sending is possible.
      val tint = if (isDarkMode) {
        lightInactiveTint
      } else {
        if (enabled) {
          ContextCompat.getColor(this, R.color.color_primary)
        } else {
          ContextCompat.getColor(this, R.color.gray)
        }
      }
      sendButton.setColorFilter(tint)
    }
  }

  /**
   * Reads the tier again. The banner is reset only if ads were shown and the tier is now neither
   * FREE nor GUEST; showAds itself stays as it was.
   */
  fun refreshSubscriptionAndAds() {
    subscriptionTier = SubscriptionManager.instance.getTier(this)
    subscriptionTier.toString()
    if (showAds && subscriptionTier !in listOf(OcrLimitType.FREE, OcrLimitType.GUEST)) {
      adBannerHelper.reset()
    }
  }

  fun updateActionBarTitle() {
    val actionBar = supportActionBar
    if (actionBar != null) {
      // An empty title shows the new_chat string.
      actionBar.title = currentChatTitle.ifEmpty { getString(R.string.new_chat) }
    }
  }


  // ---- Members the chat's helpers use (recovered callers name them; see each comment) ----

  /** The id of the open chat session; -1 while none is open. Helpers delete and look up by it. */
  @JvmField var openSessionId = -1L

  /** The open session's id under the names the helpers use. */
  var sessionId: Long
    get() = openSessionId
    set(value) {
      openSessionId = value
    }
  /**
   * Null while no session is open, because only positive ids count as open.
   */
  val currentSessionId: Long? get() = openSessionId.takeIf { it > 0 }
  /**
   * For example, -1 (none open) is reported as 0.
   */
  val currentChatId: Long get() = openSessionId.coerceAtLeast(0L)

  /** Set while an answer is being stopped or was stopped; cleared when a new one starts. */
  @JvmField var isPaused = false

  /** The running answer's job (null when none runs). */
  @JvmField var currentJob: kotlinx.coroutines.Job? = null

  /** Set once the open session is in the drawer's list for the current answer; cleared when it ends. */
  @JvmField var hasPendingResponse = false

  /** Set once chat.html has loaded and its functions can be called. */
  @JvmField var isPendingSend = false

  /** Set while a stored chat is being rendered into the page. */
  @JvmField var isRenderingChatHistory = false

  /** Guards session switches and list updates against each other. */
  @JvmField val flowState = kotlinx.coroutines.sync.Mutex()

  /** Imported expressions waiting to be sent (their chips are in attachedImages). */
  @JvmField val pendingFiles = ArrayList<unnamed.ExpressionAttachmentData>()
  /**
   * The same list as pendingFiles under the other name; both names point to one list.
   */
  val expressionItems: ArrayList<unnamed.ExpressionAttachmentData> get() = pendingFiles

  /** The views of the attachments, in the order of [attachments]. */
  @JvmField val attachmentBindings = ArrayList<unnamed.AttachmentBinding>()
  /**
   * The attachments list itself, not a copy.
   */
  val pendingAttachments: ArrayList<unnamed.Attachment> get() = attachments

  /** Hints appended once to the system prompt for the next request (set from the expressions). */
  @JvmField var expressionHints: String? = null

  /** How many earlier messages go with a request: the context_messages setting. */
  val historyLimit: Int get() = contextMessageCount

  /** Attachment chips take the dark style in dark mode. */
  val vsStyle: Boolean get() = isDarkMode

  /** Text to send instead of the input field's (read once by sendMessage). */
  @JvmField var pendingText: String? = null

  /** A selection that is being sent; expressions then follow the text instead of leading it. */
  @JvmField var pendingSelection: String? = null

  /** A send is refused while an answer is generating. */
  val isBusy: Boolean get() = isGenerating

  /** The expression hints are switched off in the chat settings (hints_disabled). */
  val hintsDisabled: Boolean get() = sharedPreferences.getBoolean("hints_disabled", false)

  /** Set for a send that must go without expression hints. */
  @JvmField var skipHints = false

  /** The input holds text that was not sent yet. */
  @JvmField var isDirty = false

  /** The AI avatar shown in the page (ai_avatar), so it is sent to the page only on a change. */
  @JvmField var pendingEditText: String? = null

  /** A stored chat is reopened when the screen is created again. */
  @JvmField var restoreEnabled = true

  /** The model chosen in the model selector, and its id as the default for new chats. */
  @JvmField var selectedModel: unnamed.ModelInfo? = null
  /**
   * Model-selector state. The imported helpers read and write it; nothing in this class does.
   */
  @JvmField var defaultModelId: String? = null

  /** Model-selector clicks closer together than [modelClickInterval] ms are ignored. */
  @JvmField var lastModelClickTime = 0L
  /**
   * Taken from debounceMillis, which is 300 ms.
   */
  @JvmField val modelClickInterval = debounceMillis

  /** The window brightness saved while the black screen is shown. */
  @JvmField var zoomLevel = -1.0f

  /** Editing a sent message: the flag and the message's id. */
  var isEditMode: Boolean
    get() = isEditing
    set(value) {
      isEditing = value
    }
  /**
   * The id of the message being edited; nothing in this class sets it.
   */
  @JvmField var editingMessageId: Long? = null

  /** The title of a new chat before it is stored, and the title shown for the open chat. */
  var pendingTitle: String
    get() = pendingSessionTitle
    set(value) {
      pendingSessionTitle = value
    }
  /**
   * An alias of currentChatTitle, so writing it changes what updateActionBarTitle shows.
   */
  var chatTitle: String
    get() = currentChatTitle
    set(value) {
      currentChatTitle = value
    }

  /**
   * Aliases of existing fields and of the database's message DAO, under the names the imported
   * code reads.
   */
  val adsEnabled: Boolean get() = showAds
  val sharedPreferences2: SharedPreferences get() = sharedPreferences
  val messageDao: unnamed.ChatDao get() = database.messageDao()
  val db: AppDatabase get() = database

  /** Where the system camera writes the photo being taken (AppHelpers.openCamera). */
  @JvmField var photoUri: Uri? = null

  /** Set once the AI providers are loaded (ChatInitializer). */
  @JvmField var isInitialized = false


  /** The internet toggle, the dark popups, math mode, the views and preferences under the listeners' names. */
  var isToggleOn: Boolean
    get() = internetEnabled
    set(value) {
      internetEnabled = value
    }
  /**
   * Read-only views of the dark-mode and math-mode flags. updateToggleState repaints the internet
   * button.
   */
  val useBlackTheme: Boolean get() = isDarkMode
  val forceMathMode: Boolean get() = isMathModeActive
  fun preferences(): SharedPreferences = sharedPreferences
  fun drawer(): DrawerLayout = drawerLayout
  fun messageInput(): TextInputEditText = inputField
  fun updateToggleState() = updateInternetButton()

  /** The provider of the chosen model (galrenor: the app's own service). */
  val activeConfig: unnamed.ActiveProvider?
    get() = (selectedModel?.providerId ?: selectedModelId.substringBefore(':', ""))
      .takeIf { it.isNotEmpty() }?.let { unnamed.ActiveProvider(it) }


  /** Java-style getters the helpers call (the properties' own getters carry the plain names). */
  fun getDatabase(): AppDatabase = database
  fun getWebView(): WebView = webView
  fun getInputField(): TextInputEditText = inputField
  fun getChatPaginationHelper(): ItemLoader = chatPaginationHelper
  fun getChatAdapter(): ItemListAdapter = chatAdapter
  fun getEditModeBar(): LinearLayout = editModeBar

  /** The chosen model, as the send code asks it what it takes (supportsImages, supportsFiles). */
  val attachmentStore: unnamed.ModelInfo? get() = selectedModel

  /** Stores new text for the message [entry] (an edited user message). */
  suspend fun updateMessageText(entry: unnamed.Message, text: String) {
    // The database write for the edited text. It goes through chatDao, keyed by the message's id.
    database.chatDao().updateMessageContent(entry.id, text)
  }

  /** The chat's preferences (ai_chat_prefs) under the helpers' names. */
  @JvmName("chatSharedPreferences")
  fun getSharedPreferences(): SharedPreferences = sharedPreferences
  /**
   * The same ai_chat_prefs file as sharedPreferences, under another name.
   */
  fun getPrefs(): SharedPreferences = sharedPreferences

  /** The message to scroll to once a chat is drawn (a search hit), if any. */
  val lastSubmitTime: Long? get() = scrollToMessageId

  /** Scrolls the page to the message [messageId] (a user message or an answer). */
  fun scrollToMessage(messageId: Long) {
    // The pending scroll target is cleared first, so the same scroll is not repeated.
    scrollToMessageId = null
    // Tries the user message element first and then the answer element, and centers whichever
    // exists. The id is a Long, so nothing in the script needs escaping.
    webView.evaluateJavascript(
      "javascript:(function(){var e=document.getElementById('user-msg-$messageId')||document.getElementById('msg-$messageId');" +
        "if(e){e.scrollIntoView({block:'center'});}})();",
      null,
    )
  }

  fun encodeFileToBase64(path: String): String? = unnamed.AppHelpers.encodeFileToBase64(this, path)

  /** A model that can read attachments of [type] (the chosen one, or a vision model). */
  suspend fun selectVisionModel(type: unnamed.AttachmentType): unnamed.ModelInfo? = unnamed.AppHelpers.selectVisionModel(this, type)

  /** Asks [modelName] to describe [attachment] with [prompt]; returns its answer. */
  suspend fun uploadAttachment(attachment: unnamed.Attachment, prompt: String, modelName: unnamed.ModelInfo): String =
    unnamed.AppHelpers.describeAttachment(this, attachment, prompt, modelName)

  // Sharing a message's images (the image actions' share; ShareFilesTask).

  /** The image files of the message [messageKey] ("msg-42" or 42): its stored JSON array of paths. */
  suspend fun loadFiles(messageKey: String): List<String> {
    // Accepts "msg-42", "user-msg-42" or "42" and turns all of them into 42. "user-msg-42" is not
    // changed by the first removePrefix and is handled by the second. A key that is not numeric
    // gives an empty list.
    val id = messageKey.removePrefix("msg-").removePrefix("user-msg-").toLongOrNull() ?: return emptyList()
    val message = database.chatDao().getMessageById(id) ?: return emptyList()
    // A missing message or a message without stored image paths gives an empty list. A malformed
    // JSON string throws from JSONArray instead.
    val json = message.imageUris ?: return emptyList()
    val array = org.json.JSONArray(json)
    return (0 until array.length()).map { array.getString(it) }
  }

  fun notifyNoFiles() = showToastResource(R.string.output_no_data_to_share)

  /** Earlier shared copies are removed. */
  fun prepareShare() {
    // Deletes the whole shared cache folder, so copies from earlier shares do not build up.
    java.io.File(cacheDir, "shared").deleteRecursively()
  }

  /** A copy of the image [path] in the cache to hand to other apps (null when it is gone). */
  fun createShareFile(path: String, messageKey: String, index: Int): java.io.File? {
    val source = java.io.File(path)
    // A source file that no longer exists gives null, and the caller decides how to report that.
    if (!source.exists()) return null
    val dir = java.io.File(cacheDir, "shared").apply { mkdirs() }
    // For example, key "msg-42", index 1 and source "a.jpg" give shared/msg-42_1.jpg. A file
    // without an extension gets .png. A copy with the same name is overwritten.
    return source.copyTo(java.io.File(dir, "${messageKey}_$index.${source.extension.ifEmpty { "png" }}"), overwrite = true)
  }

  /** The system share sheet with the images. */
  fun launchShare(uris: ArrayList<Uri>) {
    // One SEND_MULTIPLE intent carries every image. The read-grant flag lets the chosen app read
    // the content URIs.
    val share = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
      type = "image/*"
      putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // Always goes through the chooser, so the user picks the app each time.
    startActivity(Intent.createChooser(share, getString(R.string.share_title)))
  }

  fun showEmptyShare() = showToastResource(R.string.failed_share_images)

  fun reportShareError() = showToastResource(R.string.share_error)

  /** Asks the server for the plan (tier, expiry); null when that failed. */
  @Suppress("UNCHECKED_CAST")
  suspend fun fetchUserSubscription(attempt: Int): Pair<String, String?>? {
    // Runs SubscriptionFetcher on the IO dispatcher. A null result means the fetch failed.
    val fetcher = unnamed.SubscriptionFetcher(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
    val result = kotlinx.coroutines.withContext(Dispatchers.IO, fetcher) as unnamed.ButtonAction? ?: return null
    // The result's text is used as the tier, and its corner, if any, as the expiry.
    return Pair(result.text.toString(), result.corner?.toString())
  }

  /** The plan came back ([tier]): the screen takes it up (ads, model button). */
  fun resumeUI(tier: String) {
    // Tier changes reach the screen through the banner reset and the model button label.
    refreshSubscriptionAndAds()
    ChatUiHelpers.updateModelButtonLabel(this)
  }

  @JvmName("escapeText")
  fun escapeString(text: String): String = Companion.escapeString(text)

  /**
   * Hands the script to AppHelpers2, which supplies the page's result to the calling coroutine.
   */
  suspend fun evaluateJavascriptSuspend(script: String): Any? = AppHelpers2.evaluateJavascriptSuspend(this, script)

  /** Scrolls the page to the element with this id (a message found by search). */
  fun scrollToElement(elementId: String) {
    // The id is escaped because it is placed inside a single-quoted JavaScript string.
    webView.evaluateJavascript(
      "javascript:(function(){var e=document.getElementById('" + escapeString(elementId) +
        "');if(e){e.scrollIntoView({block:'center'});}})();",
      null,
    )
  }

  /** The providers could not be loaded: says so. */
  fun showInitError() {
    // The message comes from the error_loading_models string.
    showToastResource(R.string.error_loading_models)
  }

  /** Forgets the open chat (it was deleted): a new, empty chat is shown. */
  fun clearCurrentChat() {
    // Resets every part of the open-session state, including the stored current_session_id.
    // clearAllMessages empties the page, and the toolbar falls back to the new_chat title.
    openSessionId = -1L
    hasActiveSession = false
    chatSession = null
    currentChatTitle = ""
    sharedPreferences.edit { remove("current_session_id") }
    webView.evaluateJavascript("javascript:clearAllMessages();", null)
    updateActionBarTitle()
  }

  /** Opens the stored session [id]: its title, its messages in the page, its row in the drawer. */
  suspend fun loadSession(id: Long) {
    // The session is read on the IO dispatcher. If it is missing, nothing changes and the current
    // chat stays open.
    val session = kotlinx.coroutines.withContext(Dispatchers.IO) { database.chatDao().getSessionById(id) }
      ?: return
    // The stored session always leaves stealth mode, and its id is saved so it can be found again.
    chatSession = session
    openSessionId = session.id
    hasActiveSession = true
    isStealthMode = false
    currentChatTitle = session.title ?: ""
    sharedPreferences.edit { putLong("current_session_id", session.id) }
    updateActionBarTitle()
    // Marks this session's row as the current one in the drawer list; reloadMessages then draws
    // its messages.
    chatAdapter.setCurrentId(session.id)
    unnamed.AppHelpers.reloadMessages(this)
  }

  /** Starts an empty chat: nothing is stored until its first message. */
  suspend fun startNewSession() {
    // A stealth chat's messages are dropped as well, and -1 marks no drawer row as current.
    clearCurrentChat()
    stealthMessages.clear()
    chatAdapter.setCurrentId(-1)
  }

  companion object {
    /** Java callers read it before using the screen's listeners (no state is kept in it). */
    @JvmField val DEFAULT_STATE = 0

    @JvmStatic
    fun showNoImages(activity: ChatActivity) {
      activity.showToastResource(R.string.no_images_found)
    }

    @JvmStatic
    fun showAttachmentLimit(activity: ChatActivity) {
      // The message is formatted with maxAttachments, so it shows the limit of 4.
      activity.showToast(activity.getString(R.string.max_attachments_reached, activity.maxAttachments), Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun addAttachmentView(activity: ChatActivity, attachment: unnamed.Attachment) {
      unnamed.AppHelpers.addAttachmentView(activity, attachment)
    }

    @JvmStatic
    fun resetAttachmentState(activity: ChatActivity) {
      // Refreshes the attach button and then the send button, whose state depends on the attached
      // images.
      unnamed.AppHelpers.updateAttachButton(activity)
      activity.updateSendButton()
    }

    @JvmStatic
    fun escapeString(text: String): String {
      // Backslashes are escaped first; otherwise the backslashes added before quotes would be
      // doubled. For example, it's becomes it\'s and a\b becomes a\\b, and newlines become \n,
      // ready for a quoted JavaScript string.
      return text.replace("\\", "\\\\")
        .replace("'", "\\'")
        .replace("\"", "\\\"")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
    }
  }

  /** Empties the input before its text goes out (AppHelpers.sendMessage has read it). */
  fun prepareSend() { getInputField().setText("") }

  /**
   * Shows the given string resource as a short toast that replaces any toast still on screen.
   */
  fun showError(resId: Int) = showToastResource(resId)
}
