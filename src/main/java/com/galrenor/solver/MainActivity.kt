/*
 * Hosts the main input screen: a WebView math editor driven by a custom keyboard, a toolbar with
 * camera, drawing, chat and overflow actions, and a navigation drawer holding the history list and
 * the plan icon. onCreate hashes the signing certificate, looks up the views, wires listeners and
 * helper objects that call back into this activity, and starts the startup, history and
 * subscription coroutines. LaTeX reaches the editor through setLatexInWebView, from history, on a
 * new intent or on resume. Changes to the watched preferences are pushed into the keyboard view or
 * the page's window.WebviewInput object.
 */
package com.galrenor.solver

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.galrenor.R
import com.galrenor.camera.CameraCaptureActivity
import com.galrenor.drawing.DrawActivity
import com.galrenor.keyboard.MathKeyboardView

import java.security.MessageDigest

import unnamed.ActionClickListener
import unnamed.ActionLauncher
import unnamed.ActivityAction2
import unnamed.ActivityHolder
import unnamed.ActivityCallbacks
import unnamed.ArrayUtils
import unnamed.BackPressHandler
import unnamed.BottomPanelAnimator
import unnamed.ChatUiHelpers
import unnamed.ClientHost
import unnamed.CoroutineLauncher
import unnamed.DrawerToggle
import unnamed.InputAction as HintType
import unnamed.HistoryController
import unnamed.HistoryLoadCoroutine
import unnamed.JavaScriptBridge
import kotlinx.serialization.json.Json as JsonParser
import unnamed.KeyPressHandler
import unnamed.LocaleHelper
import unnamed.ModelFile
import unnamed.ModelProbeCoroutine
import unnamed.MultiStateHolder
import unnamed.NavigationAction
import unnamed.OcrLimitType
import unnamed.ScrollAnimationListener
import unnamed.StepsRequest as SolveRequest
import unnamed.StringCallback
import unnamed.SubscriptionManager
import unnamed.ThemeUtils
import unnamed.DeferredUiAction as ToggleRunnable
import unnamed.UiUpdateRunnable
import unnamed.ViewActionRunnable
import unnamed.CollectionUtils
import unnamed.AppUtils
import androidx.core.content.ContextCompat as ContextColors
import unnamed.WebViewBinder
import unnamed.StartupCoroutine
import unnamed.ScriptResultCallback
import unnamed.GlobalLayoutListener
import unnamed.DismissListener
import unnamed.OptionAction
import unnamed.ViewPostRunnable
import unnamed.ViewFadeEnd

/**
 * Also registered as the shared-preference listener in onCreate and unregistered in onDestroy, so
 * its lifetime follows the activity.
 */
class MainActivity : ClientHost(), ActivityCallbacks, KeyPressHandler,
    SharedPreferences.OnSharedPreferenceChangeListener {

    @JvmField var pendingFlagA = false
    @JvmField var pendingFlagB = false
    private var currentToast: Toast? = null
    /**
     * Current editor content as held by the activity; when non-null it is saved to history on
     * pause, stop and destroy, before opening AI chat and before a solve runs.
     */
    @JvmField var pendingLatex: String? = null
    /**
     * Filled from LocaleHelper in onCreate.
     */
    @JvmField var currentLocale: String? = null

    lateinit var webView: WebView
    private lateinit var solveButton: AppCompatButton
    private lateinit var choiceButton: ImageButton
    lateinit var outputButton: ImageButton
    lateinit var sendToAiButton: ImageButton
    lateinit var keyboardView: MathKeyboardView
    lateinit var toggleKeyboardButton: ImageButton
    /**
     * Set true when the toggle-keyboard hint starts; while true, playClickGestureAnimation returns
     * at once.
     */
    @JvmField var keyboardToggling = false
    lateinit var gestureAnimationView: LottieAnimationView
    lateinit var calculatorAnimationView: LottieAnimationView
    lateinit var clickGestureAnimationView: LottieAnimationView
    lateinit var keyboardController: BottomPanelAnimator
    lateinit var historyController: HistoryController
    lateinit var navigationHelper: MultiStateHolder
    private lateinit var signatureChecker: ActivityHolder

    /**
     * Created on first access; the onCreate check compares against signatureChecker.allowedHashes,
     * not this property.
     */
    @JvmField val allowedSignatureHashes = lazy(ActivityAction2(this, 10))

    lateinit var solveButtonContainer: FrameLayout
    private lateinit var toolbar: MaterialToolbar
    lateinit var drawerLayout: DrawerLayout
    lateinit var navView: NavigationView
    private lateinit var drawerToggle: DrawerToggle
    private lateinit var keyboardDivider: View
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * GUEST until refreshSubscriptionAndHistory reads the stored tier; onResume reloads history
     * only when the plan is not GUEST.
     */
    @JvmField var subscriptionPlan = OcrLimitType.GUEST

    /**
     * Consumed by checkNetworkAndRun; when null, a solve request does nothing.
     */
    @JvmField var pendingAction: SolveRequest? = null

    /**
     * Set true when the overflow popup is shown.
     */
    @JvmField var moreMenuOpened = false
    @JvmField var gestureHintActive = false

    /** A message for the user (a changed plan, for example), shown as a toast. */
    fun showMessage(text: String) = showTextToast(text)

    /** Fills the input page with an expression chosen from the history list. */
    fun handleInput(latex: String) {
        // Replaces whatever is in the editor, then closes the drawer the history list lives in.
        setLatexInWebView(latex)
        drawerLayout.closeDrawers()
    }

    /**
     * Guards the StartupCoroutine launch so this instance starts it at most once.
     */
    private var startupTaskStarted = false
    /**
     * Created the first time .value is read, which onCreate does when building the history
     * controller.
     */
    @JvmField val historyState = lazy(ModelFile.INSTANCE)

    /**
     * Cancels any toast still showing, so rapid messages replace each other instead of queueing
     * one after another.
     */
    fun showTextToast(text: String) {
        currentToast?.cancel()
        currentToast = Toast.makeText(this, text, Toast.LENGTH_SHORT).also { it.show() }
    }

    /**
     * In dark mode the view is drawn through a hardware layer whose paint carries a
     * colour-inverting filter; in light mode the layer is removed.
     */
    fun applyGestureLayerTint() {
        val isDark = ThemeUtils.isDarkMode(this)
        if (isDark) {
            // Each colour channel becomes 255 minus itself and alpha is kept, so a red value of
            // 200 becomes 55 while transparency is unchanged.
            val inverter = ColorMatrix(
                floatArrayOf(
                    -1f,  0f,  0f,  0f,  255f,
                     0f, -1f,  0f,  0f,  255f,
                     0f,  0f, -1f,  0f,  255f,
                     0f,  0f,  0f,  1f,    0f
                )
            )
            val paint = Paint().also { it.colorFilter = ColorMatrixColorFilter(inverter) }
            gestureAnimationView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        } else {
            gestureAnimationView.setLayerType(View.LAYER_TYPE_NONE, null)
        }
    }

    /**
     * The when has no else branch, so a new OcrLimitType value needs a case here or the code stops
     * compiling.
     */
    fun updateSubscriptionIcon() {
        val iconRes = when (subscriptionPlan) {
            OcrLimitType.GUEST -> R.drawable.ic_plan_guest
            OcrLimitType.FREE -> R.drawable.ic_plan_free
            OcrLimitType.BASIC -> R.drawable.ic_plan_basic
            OcrLimitType.PREMIUM -> R.drawable.ic_plan_premium
        }
        // Looks up the icon in the inflated drawer header; the safe call means nothing happens if
        // the header is not attached.
        val iconView = navView.findViewById<ImageView>(R.id.subscription_icon)
        iconView?.setImageResource(iconRes)
    }

    /**
     * Runs only when the stored pending_subscription_check flag is true.
     */
    fun checkPendingSubscription() {
        val prefs = SubscriptionManager.getUserPrefs(this)
        val hasPending = prefs.getBoolean("pending_subscription_check", false)
        if (!hasPending) return

        // The flag is cleared before the coroutine launches, so the call in onCreate and the one
        // in onResume do not both start a probe.
        SubscriptionManager.setPendingSubscriptionCheck(this, false)

        CoroutineLauncher.launch(
            ChatUiHelpers.scopeOf(this),
            null, 0,
            ModelProbeCoroutine(this, null)
        )
    }

    /**
     * Escapes the string for a single-quoted JavaScript literal: backslashes first, so the
     * backslashes added for quotes and line breaks are not doubled again; for example a'b becomes
     * a\'b and a line break becomes \n.
     */
    fun setLatexInWebView(latex: String) {
        val escaped = latex.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
            .replace("\r", "\\r").replace("\n", "\\n")
        // Clears the raw input before setting the new LaTeX, so the content is replaced rather
        // than appended to.
        webView.evaluateJavascript(
            "javascript:window.WebviewInput.clearInputRaw();window.WebviewInput.setLatex('$escaped');",
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The holder keeps the outcome of the certificate check below in signatureValid.
        signatureChecker = ActivityHolder(this)

        try {
            // From Android P on, signing info is read: with several signers the APK content
            // signers are used, otherwise the certificate history; older versions use the
            // deprecated signatures array.
            val actualSignatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signingInfo = packageInfo.signingInfo
                if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners
                } else {
                    signingInfo.signingCertificateHistory
                }
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            }

            // Only the first certificate is hashed; its SHA-256 digest is joined into a string
            // with the byte formatter and looked up in the allowed set.
            if (actualSignatures != null && actualSignatures.isNotEmpty()) {
                val cert = actualSignatures[0]
                val md = MessageDigest.getInstance("SHA-256")
                val digest = md.digest(cert.toByteArray())
                val hexString = ArrayUtils.join(digest, CollectionUtils.byteFormatter)
                signatureChecker.signatureValid = signatureChecker.allowedHashes.value.contains(hexString)
            } else {
                signatureChecker.signatureValid = false
            }
        } catch (e: Exception) {
            signatureChecker.signatureValid = false
        }

        val backgroundColor = R.color.white_bg
        window.setBackgroundDrawableResource(backgroundColor)

        // Views are looked up only after the layout is set, and the lateinit fields below must be
        // filled before any later use in this method.
        setContentView(R.layout.r_abi)

        sharedPreferences = AppUtils.getPrefs(this)
        // Register before the keyboard and WebView are bound, so changes made from now on reach
        // onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        currentLocale = LocaleHelper.getSavedLanguage(this)

        toolbar = findViewById(R.id.topAppBar)
        drawerLayout = findViewById(R.id.drawer_layout)
        solveButton = findViewById(R.id.solve_button)
        solveButtonContainer = findViewById(R.id.solve_button_container)
        choiceButton = findViewById(R.id.choice_button)
        outputButton = findViewById(R.id.output_button)
        sendToAiButton = findViewById(R.id.send_to_ai_button)
        webView = findViewById(R.id.input_webview)
        // A transparent WebView lets the window background set above show through the page.
        webView.setBackgroundColor(Color.TRANSPARENT)
        navView = findViewById(R.id.navigation_view)
        val navBgColor = ContextColors.getColor(this, R.color.white)
        navView.background = android.graphics.drawable.ColorDrawable(navBgColor)
        keyboardView = findViewById(R.id.custom_keyboard_view)
        keyboardDivider = findViewById(R.id.keyboard_divider)
        toggleKeyboardButton = findViewById(R.id.toggle_keyboard_button)
        gestureAnimationView = findViewById(R.id.gesture_animation_view)
        calculatorAnimationView = findViewById(R.id.calculator_animation_view)
        clickGestureAnimationView = findViewById(R.id.click_gesture_animation_view)

        setSupportActionBar(toolbar)

        // Toasts raised by the navigation helper go through showTextToast, so they replace each
        // other like every other message here.
        navigationHelper = MultiStateHolder(this, ::showTextToast)

        // This assignment replaces the background set from R.color.white a few lines above.
        navView.background = ColorDrawable(Color.WHITE)

        // Widen the drawer edge drag area by scaling the drag helpers' edge size
        try {
            val leftDraggerField = drawerLayout.javaClass.getDeclaredField("mLeftDragger")
            leftDraggerField.isAccessible = true
            val leftDragger = leftDraggerField.get(drawerLayout) as ViewDragHelper

            val rightDraggerField = drawerLayout.javaClass.getDeclaredField("mRightDragger")
            rightDraggerField.isAccessible = true
            val rightDragger = rightDraggerField.get(drawerLayout) as ViewDragHelper

            val touchSlopField = ViewDragHelper::class.java.getDeclaredField("b")
            touchSlopField.isAccessible = true

            // The value is read from the left helper only and written to both; for example 20
            // becomes 50. Any reflection error leaves both helpers unchanged.
            val baseSlop = touchSlopField.getInt(leftDragger)
            val newSlop = (baseSlop * 2.5f).toInt()

            touchSlopField.setInt(leftDragger, newSlop)
            touchSlopField.setInt(rightDragger, newSlop)
        } catch (e: Exception) {}

        // The header is inflated with attachToRoot false and added by hand, so the drawer holds
        // the history list and menu items as one view.
        val headerView = layoutInflater.inflate(R.layout.r_ahl, navView, false)
        navView.addView(headerView)
        updateSubscriptionIcon()
        val historyRecyclerView: RecyclerView = headerView.findViewById(R.id.history_recycler_view)
        // The lazily created history state is cast to the JSON parser type the controller expects;
        // a value of another type throws ClassCastException here.
        val popupHost = historyState.value as JsonParser
        historyController = HistoryController(
            this, historyRecyclerView, popupHost,
            StringCallback(4, this),
            ActivityAction2(this, 0),
            ::showTextToast
        )

        historyRecyclerView.layoutManager = LinearLayoutManager(this)
        historyRecyclerView.adapter = historyController.adapter
        // A first load into the history adapter as soon as the list is wired.
        historyController.refresh(false)

        val subscriptionIconContainer = headerView.findViewById<FrameLayout>(R.id.subscription_icon_container)
        // Each drawer entry gets the same listener class, told apart only by the number passed in.
        subscriptionIconContainer.setOnClickListener(ActionClickListener(this, 9))

        val aiChatItem = headerView.findViewById<View>(R.id.ai_chat_item)
        aiChatItem.setOnClickListener(ActionClickListener(this, 0))

        val miniCalculatorItem = headerView.findViewById<View>(R.id.mini_calculator_item)
        miniCalculatorItem.setOnClickListener(ActionClickListener(this, 1))

        val profileItem = headerView.findViewById<View>(R.id.profile_item)
        profileItem.setOnClickListener(ActionClickListener(this, 2))

        val settingsItem = headerView.findViewById<View>(R.id.settings_item)
        settingsItem.setOnClickListener(ActionClickListener(this, 3))

        drawerToggle = DrawerToggle(this, drawerLayout, toolbar)
        drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()
        // Reads the plan, sets the icon and loads history in the background.
        refreshSubscriptionAndHistory()

        val backPressCallback = BackPressHandler(this, 6)
        // Tied to this activity's lifecycle, so the back handler is removed automatically when it
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        val jsBridge = JavaScriptBridge(this, this)
        val webViewConfigurator = WebViewBinder(
            this, webView, jsBridge,
            ActivityAction2(this, 2)
        )

        // Keys pressed on the custom keyboard are delivered to this activity as the
        // KeyPressHandler.
        keyboardView.setKeyPressHandler(this)
        keyboardController = BottomPanelAnimator(
            this, keyboardView, keyboardDivider, toggleKeyboardButton,
            solveButtonContainer, outputButton, sendToAiButton, webView,
            ActivityAction2(this, 3)
        )

        // Posted so it runs after the keyboard view has been attached and laid out.
        keyboardView.post(ViewActionRunnable(this, 0))

        solveButton.setOnClickListener(ActionClickListener(this, 4))
        choiceButton.setOnClickListener(ActionClickListener(this, 5))
        outputButton.setOnClickListener(ActionClickListener(this, 6))
        sendToAiButton.setOnClickListener(ActionClickListener(this, 7))
        toggleKeyboardButton.setOnClickListener(ActionClickListener(this, 8))

        // Defaults to true when the preference has never been written; later changes arrive
        // through onSharedPreferenceChanged.
        keyboardView.autoReturnToMain = sharedPreferences.getBoolean("auto_return_main_keyboard", true)

        toggleKeyboardButton.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))

        // LaTeX left in this static field by another screen; here the page is first asked whether
        // WebviewInput.setLatex exists, and the callback receives that answer with the text. The
        // field is not cleared here.
        val latexToLoad = CoroutineLauncher.pendingLatex
        if (latexToLoad != null) {
            webView.evaluateJavascript(
                "javascript:(typeof window.WebviewInput !== 'undefined' && typeof window.WebviewInput.setLatex === 'function')",
                ScriptResultCallback(this, latexToLoad, 0)
            )
        }

        if (!startupTaskStarted) {
            startupTaskStarted = true
            CoroutineLauncher.launch(
                ChatUiHelpers.scopeOf(this),
                null, 0,
                StartupCoroutine(this, null)
            )
        }

        checkPendingSubscription()

        // The flag is written before the animation plays, so the calculator hint shows once even
        // if the activity is closed mid-animation.
        val isAnimationShown = AppUtils.getPrefs(this).getBoolean("calculator_animation_shown", false)
        if (isAnimationShown) {
            calculatorAnimationView.visibility = View.GONE
        } else {
            AppUtils.getPrefs(this).edit().putBoolean("calculator_animation_shown", true).apply()
            val view = calculatorAnimationView
            view.cancelAnimation()
            view.removeAllAnimatorListeners()
            // Cancels earlier Lottie playback, listeners and view property animations so nothing
            // from before affects this run.
            view.animate().cancel()
            view.setAnimation("anim/calculator.json")
            view.repeatCount = 0
            val isDark = ThemeUtils.isDarkMode(this)
            if (isDark) {
                val inverter = android.graphics.ColorMatrix(
                    floatArrayOf(
                        -1f,  0f,  0f,  0f,  255f,
                         0f, -1f,  0f,  0f,  255f,
                         0f,  0f, -1f,  0f,  255f,
                         0f,  0f,  0f,  1f,    0f
                    )
                )
                val paint = android.graphics.Paint().also { it.colorFilter = android.graphics.ColorMatrixColorFilter(inverter) }
                calculatorAnimationView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            } else {
                calculatorAnimationView.setLayerType(View.LAYER_TYPE_NONE, null)
            }
            // Starts hidden and transparent; the runnable posted to the WebView runs after layout
            // and takes it from there.
            view.alpha = 0f
            view.visibility = View.INVISIBLE
            webView.post(UiUpdateRunnable(view, 5, this))
            // The listener is told apart by its number and reacts to the animation's lifecycle
            // events.
            view.addAnimatorListener(ScrollAnimationListener(this, 0))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.r_aaj, menu)
        val toolbarIconColor = ContextColors.getColor(this, R.color.toolbar_icon)
        // Safe calls skip items missing from the menu or without an icon.
        menu.findItem(R.id.action_camera)?.icon?.setTint(toolbarIconColor)
        menu.findItem(R.id.action_draw)?.icon?.setTint(toolbarIconColor)
        menu.findItem(R.id.action_ai_chat)?.icon?.setTint(toolbarIconColor)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new one.
        setIntent(intent)
        val latexToLoad = CoroutineLauncher.pendingLatex
        if (latexToLoad != null) {
            // Cleared before use so the same text is not applied again from onResume.
            CoroutineLauncher.pendingLatex = null
            setLatexInWebView(latexToLoad)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_camera -> {
                val host = navigationHelper.activity
                val intent = Intent(host, CameraCaptureActivity::class.java)
                intent.putExtra("extra_mode", "mode_latex")
                // Brings a running instance of the target activity to the front instead of
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                host.startActivity(intent, navigationHelper.transitionOptions().toBundle())
                true
            }
            R.id.action_draw -> {
                val host = navigationHelper.activity
                val intent = Intent(host, DrawActivity::class.java)
                intent.putExtra("extra_mode", "mode_latex")
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                host.startActivity(intent, navigationHelper.transitionOptions().toBundle())
                true
            }
            R.id.action_ai_chat -> {
                // The current expression goes to history before chat opens; chat is opened even
                // when the value is null.
                pendingLatex?.let { historyController.saveEntry(it) }
                navigationHelper.openAiChat(pendingLatex)
                true
            }
            R.id.action_more -> {
                val anchor = toolbar.findViewById<View>(R.id.action_more) ?: toolbar
                // Set before the popup is built; the dismiss action is registered on the popup
                // further down.
                moreMenuOpened = true

                val onDismiss = ActivityAction2(this, 5)
                val onOutput = ActivityAction2(this, 7)
                val onMini = ActivityAction2(this, 9)
                val host = navigationHelper.activity
                val inflater = host.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val menuView = inflater.inflate(R.layout.r_ahw, null)
                // The final true makes the popup focusable, so a touch outside or back closes it
                // and fires the dismiss listener.
                val popup = PopupWindow(
                    menuView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
                popup.animationStyle = android.R.style.Animation_Dialog
                popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popup.elevation = 12f
                // The popup never raises the soft keyboard.
                popup.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
                popup.isFocusable = true
                popup.isOutsideTouchable = true
                // Output and mini entries call back into this activity through numbered actions;
                // image and random go to the navigation helper.
                MultiStateHolder.setupMenuItem(
                    menuView, navigationHelper, popup, R.id.menu_output_item, R.drawable.ic_output,
                    R.string.output, OptionAction(onOutput, 1)
                )
                MultiStateHolder.setupMenuItem(
                    menuView, navigationHelper, popup, R.id.menu_image_item, R.drawable.ic_image,
                    R.string.image, NavigationAction(navigationHelper, 0)
                )
                MultiStateHolder.setupMenuItem(
                    menuView, navigationHelper, popup, R.id.menu_random_item, R.drawable.ic_random,
                    R.string.random, NavigationAction(navigationHelper, 1)
                )
                MultiStateHolder.setupMenuItem(
                    menuView, navigationHelper, popup, R.id.menu_mini_item, R.drawable.ic_calculator,
                    R.string.mini, OptionAction(onMini, 2)
                )
                popup.setOnDismissListener(DismissListener(onDismiss))
                // Measuring with 0, 0 means unspecified width and height, so measuredWidth is the
                // menu's natural width before it is shown.
                menuView.measure(0, 0)
                val measuredWidth = menuView.measuredWidth
                val density = host.resources.displayMetrics.density
                // Align the popup's right edge with the anchor
                popup.showAsDropDown(
                    anchor,
                    -(measuredWidth - anchor.width + (2 * density).toInt()),
                    (6 * density).toInt()
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        val isDark = ThemeUtils.isDarkMode(this)
        // Adds or removes the page's tb body class to match the current dark mode, since the theme
        // may have changed while paused.
        val tbScript = if (isDark) "document.body.classList.add('tb');" else "document.body.classList.remove('tb');"
        webView.evaluateJavascript(tbScript, null)
        keyboardView.refreshKeyboardLayout()
        refreshSubscriptionAndHistory()
        // Text handed over by another screen is applied once and cleared.
        val latexToLoad = CoroutineLauncher.pendingLatex
        if (latexToLoad != null) {
            CoroutineLauncher.pendingLatex = null
            setLatexInWebView(latexToLoad)
        }
        // Guests skip the history reload here.
        if (subscriptionPlan != OcrLimitType.GUEST) {
            historyController.refresh(false)
        }
        checkPendingSubscription()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A null key does nothing, which includes the notification sent when all preferences are
        // cleared.
        key?.let {
            when (key) {
                "auto_return_main_keyboard" -> { keyboardView.autoReturnToMain = sharedPreferences?.getBoolean(key, true) ?: true }
                "use_short_functions" -> {
                    val useShort = this.sharedPreferences.getBoolean("use_short_functions", false)
                    val lang = if (useShort) "other" else "en"
                    // The script checks that the page exposes updateLanguage, so a call before the
                    // page is ready is a no-op.
                    webView.evaluateJavascript(
                        "javascript:if(window.WebviewInput && window.WebviewInput.updateLanguage) { window.WebviewInput.updateLanguage('$lang'); }",
                        null
                    )
                }
                "disable_cursor_blink" -> {
                    val disable = this.sharedPreferences.getBoolean("disable_cursor_blink", false)
                    // Posted so it runs on the WebView's message queue.
                    webView.post(ToggleRunnable(0, this, disable))
                }
                "subscription_tier" -> refreshSubscriptionAndHistory()
                "solver_timeout" -> {
                    val timeOption = this.sharedPreferences.getInt("solver_timeout", 2)
                    // The stored option becomes (option + 1) × 500: the default 2 gives 1500,
                    // option 0 gives 500.
                    val math = ((timeOption + 1) * 0.5) * 1000
                    val mathInt = math.toInt()
                    webView.evaluateJavascript(
                        "javascript:if(window.WebviewInput && window.WebviewInput.updateMathProcessorTime) { window.WebviewInput.updateMathProcessorTime($mathInt); }",
                        null
                    )
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The saved locale is applied to the base context before any resource is resolved.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase))
    }

    override fun onPause() {
        super.onPause()
        // Saving happens again on stop and on destroy, so the same text can be passed to saveEntry
        // more than once.
        pendingLatex?.let { historyController.saveEntry(it) }
    }

    override fun onStop() {
        super.onStop()
        pendingLatex?.let { historyController.saveEntry(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingLatex?.let { historyController.saveEntry(it) }
        // Unregistered so the preferences object no longer calls back into this destroyed
        // activity.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    fun playClickGestureAnimation() {
        if (keyboardToggling) return
        val hintType = HintType.TOGGLE_KEYBOARD
        // The hint plays only if the helper says it has not been shown; it is marked shown before
        // playback starts.
        if (!ChatUiHelpers.shouldShowHint(this, hintType)) return

        keyboardToggling = true
        ChatUiHelpers.markHintShown(this, hintType)

        val view = clickGestureAnimationView
        view.cancelAnimation()
        view.removeAllAnimatorListeners()
        view.animate().cancel()
        view.setAnimation("anim/click_gesture.json")
        view.repeatCount = 0

        val isDark = ThemeUtils.isDarkMode(this)
        if (isDark) {
            val inverter = android.graphics.ColorMatrix(
                floatArrayOf(
                    -1f,  0f,  0f,  0f,  255f,
                     0f, -1f,  0f,  0f,  255f,
                     0f,  0f, -1f,  0f,  255f,
                     0f,  0f,  0f,  1f,    0f
                )
            )
            val paint = android.graphics.Paint().also { it.colorFilter = android.graphics.ColorMatrixColorFilter(inverter) }
            clickGestureAnimationView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        } else {
            clickGestureAnimationView.setLayerType(View.LAYER_TYPE_NONE, null)
        }
        view.alpha = 0f
        view.visibility = View.INVISIBLE

        // A 110 dp offset turned into pixels; at density 3 it is 330 px. The posted runnable uses
        // it after layout.
        val offset = view.resources.displayMetrics.density * 110f
        view.post(ViewPostRunnable(view, this, offset))
        view.addAnimatorListener(ScrollAnimationListener(this, 1))
    }

    /**
     * Fades out over 100 ms and hands the rest of the cleanup to the numbered end action.
     */
    fun hideGestureAnimation() {
        gestureAnimationView.animate()
            .alpha(0f)
            .setDuration(100)
            .withEndAction(ViewActionRunnable(this, 2))
            .start()
    }

    fun hideCalculatorAnimation() {
        calculatorAnimationView.animate()
            .alpha(0f)
            .setDuration(200)
            .withEndAction(ViewActionRunnable(this, 6))
            .start()
    }

    fun hideClickGestureAnimation() {
        clickGestureAnimationView.animate()
            .alpha(0f)
            .setDuration(200)
            .withEndAction(ViewActionRunnable(this, 7))
            .start()
    }

    /**
     * Only WiFi, cellular and Ethernet transports count as connected; a network with none of them,
     * or no active network, shows the no-connection toast.
     */
    fun checkNetworkAndRun(acceptApproximate: Boolean) {
        val action = pendingAction ?: return
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetwork
        val caps = activeNetwork?.let { cm.getNetworkCapabilities(it) }
        val isConnected = caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        if (isConnected) {
            // The editor content is saved to history, then the pending request is started with the
            // approximation choice.
            runWithPendingLatex { ActionLauncher(this, action, acceptApproximate, 2).invoke() }
        } else {
            showTextToast(getString(R.string.no_internet_connection))
        }
    }

    /**
     * Saves the current expression first, then runs the action synchronously on the calling
     * thread.
     */
    fun runWithPendingLatex(action: () -> Unit) {
        pendingLatex?.let { historyController.saveEntry(it) }
        action()
    }

    fun refreshSubscriptionAndHistory() {
        // Runs from onCreate, onResume and on a subscription_tier preference change; it reads the
        // tier, updates the drawer icon and reloads history in the controller's activity scope.
        subscriptionPlan = SubscriptionManager.instance.getTier(this)
        updateSubscriptionIcon()
        CoroutineLauncher.launch(
            ChatUiHelpers.scopeOf(historyController.activity),
            null, 0,
            HistoryLoadCoroutine(historyController, null)
        )
    }

    companion object {
        const val NO_FLAGS = 0
        const val REQUEST_CODE = 0
        /**
         * A view that is not yet visible starts at alpha 0; one already visible fades from its
         * current alpha, so an interrupted hide reverses smoothly. Clearing the listener drops any
         * listener left on the animator.
         */
        @JvmStatic fun showView(view: View) {
            view.animate().cancel()
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
                view.alpha = 0f
            }
            view.isEnabled = true
            view.animate().alpha(1f).setDuration(300).setListener(null).start()
        }

        /**
         * A view that is not visible is left alone; a visible one is disabled at once so it takes
         * no touches while it fades over 300 ms.
         */
        @JvmStatic fun hideView(view: View) {
            view.animate().cancel()
            if (view.visibility != View.VISIBLE) return
            view.isEnabled = false
            view.animate().alpha(0f)
                .setDuration(300)
                .withEndAction(ViewFadeEnd(view, NO_FLAGS))
                .start()
        }
    }


}
