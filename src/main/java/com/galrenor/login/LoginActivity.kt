/*
 * Drives a sign-in and registration screen. onCreate inflates the binding, reads up to two
 * remembered emails, attaches listeners to every input and button, and then calls applyModeLayout,
 * which swaps the texts, the button styles and the vertical button order according to showLogin.
 * Network steps run as coroutine blocks on Dispatchers.IO, and failures are reported back on
 * Dispatchers.Main. Outcomes are written to several preference stores: the pending email and
 * password go to the secure store with checking_verification set, and saveUserSession records the
 * final session and clears that pair once it is not pending. A Yandex redirect that arrives
 * through onNewIntent disables the buttons and launches the code exchange.
 */
package com.galrenor.login

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Patterns
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputEditText
import com.galrenor.R
import com.galrenor.widget.DialKnobView
import com.galrenor.widget.LiftingShapeView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Locale
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import unnamed.AppUtils
import unnamed.AuthActionListener
import unnamed.BasicAuthenticator
import unnamed.SuggestionMenu
import unnamed.CaptchaStatusCoroutine
import unnamed.ClientHost
import unnamed.ConnectionErrorHandler
import unnamed.ConstraintSetHelper
import unnamed.DialogClickListener
import androidx.core.content.ContextCompat as DrawableHelper
import androidx.activity.enableEdgeToEdge
import unnamed.EmailFocusListener as EmailEditFocusListener
import unnamed.EmailSuggestionListener
import unnamed.ErrorInfo
import unnamed.FieldTextWatcher
import unnamed.FocusChangeListener
import unnamed.HttpClientConfig
import unnamed.LoginBinding
import unnamed.LoginRequest
import unnamed.ServerChecker
import unnamed.ServerStatus
import unnamed.SubscriptionManager
import unnamed.TextChangeListener
import unnamed.TypefaceUtils
import unnamed.YandexLoginRequest

class LoginActivity : ClientHost() {
    lateinit var binding: LoginBinding
    /**
     * Selects login mode when true and registration mode when false; onCreate overwrites it from
     * the "show_login" extra, and applyModeLayout reads it.
     */
    var showLogin = true
    var busy = false
    /**
     * Built once per activity instance, with 30-second connect, read and write timeouts.
     */
    val networkClient = (
        HttpClientConfig().apply {
            setConnectTimeout(30, TimeUnit.SECONDS)
            setReadTimeout(30, TimeUnit.SECONDS)
            setWriteTimeout(30, TimeUnit.SECONDS)
        }
    ).build()
    /**
     * Same setup as networkClient, but each timeout is 6 seconds.
     */
    val fastNetworkClient = (
        HttpClientConfig().apply {
            setConnectTimeout(6, TimeUnit.SECONDS)
            setReadTimeout(6, TimeUnit.SECONDS)
            setWriteTimeout(6, TimeUnit.SECONDS)
        }
    ).build()

    /** The client of the login requests (LoginCall, the captcha status, the Yandex sign-in). */
    @JvmField
    val httpClient = networkClient
    var lastActionTime = 0L
    val validationDelayMillis = 500L
    val typingPauseMillis = 50L
    /**
     * Keeps the last toast so each show method can cancel it before showing the next, which stops
     * messages from queueing.
     */
    var toast: Toast? = null
    /**
     * Created on the first matching input in updateEmailSuggestions and reused afterwards; it
     * stays null until then.
     */
    var suggestionPopup: ListPopupWindow? = null
    /**
     * Each entry includes the '@' because it is compared with the part of the input that starts at
     * the '@'.
     */
    val emailDomains = listOf("@gmail.com", "@yandex.ru", "@mail.ru")
    /**
     * 120000 ms is two minutes; the two fields below use the same value.
     */
    val verificationTimeoutMillis = 120000L
    val resendTimeoutMillis = 120000L
    @JvmField val sessionTimeoutMillis = 120000L
    /**
     * This lateinit field and the two below are set in onCreate after setContentView; reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var eyesView: DialKnobView

    lateinit var beakView: LiftingShapeView

    lateinit var emailInput: TextInputEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // White window background, set before the content view is attached.
        window.setBackgroundDrawableResource(R.color.white)
        val binding = LoginBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.getRoot())
        // Edge-to-edge is turned on only from API 34 upward.
        if (Build.VERSION.SDK_INT >= 34) {
            enableEdgeToEdge()
        }
        // Users from Russia get short function names by default until onboarding is done
        if (!getSharedPreferences("app_prefs", 0).getBoolean("onboarding_completed", false) &&
            this.getSimCountryCode().lowercase(Locale.ROOT) == "ru"
        ) {
            val prefs = AppUtils.getPrefs(this)
            // Writes only when the key is absent, so a value already stored is never overwritten.
            if (!prefs.contains("use_short_functions")) {
                prefs.edit().putBoolean("use_short_functions", true).apply()
            }
        }
        // When the extra is missing, the screen defaults to login mode.
        this.showLogin = this.getIntent().getBooleanExtra("show_login", true)
        val emailPrefs = this.getSharedPreferences("email_history", 0)
        // Missing history slots are skipped, so the list holds zero, one or two emails, in slot
        // order.
        val emailList = ArrayList<String?>()
        val me1 = emailPrefs.getString("email_1", null)
        if (me1 != null) {
            emailList.add(me1)
        }
        val me2 = emailPrefs.getString("email_2", null)
        if (me2 != null) {
            emailList.add(me2)
        }
        // The drop-down end icon and its click listener are installed only when at least one
        // remembered email exists.
        if (emailList.isNotEmpty()) {
            binding.emailInputLayout.setEndIconMode(-1)
            val endIconDrawable = resources.getDrawable(R.drawable.ic_arrow_drop_down, null)
            binding.emailInputLayout.setEndIconDrawable(endIconDrawable)
            binding.emailInputLayout.setEndIconOnClickListener(DialogClickListener(this, 11, emailList))
            binding.emailEditText.setOnFocusChangeListener(FocusChangeListener(this, emailList))
        }
        // addTextChangedListener adds a watcher without removing earlier ones, so every
        // TextChangeListener attached in this method stays active.
        binding.emailEditText.addTextChangedListener(TextChangeListener(this, 1))
        binding.emailEditText.setOnFocusChangeListener(EmailEditFocusListener(this, 0))
        // Each button gets its own AuthActionListener, told apart by the number passed as its
        // second argument (0 to 5 in this method).
        this.binding.loginButton.setOnClickListener(AuthActionListener(this, 1))
        this.binding.registerButton.setOnClickListener(AuthActionListener(this, 2))
        this.binding.skipButton.setOnClickListener(AuthActionListener(this, 3))
        this.binding.toggleModeText.setOnClickListener(AuthActionListener(this, 4))
        binding.yandexSignInButton.setOnClickListener(AuthActionListener(this, 5))
        binding.emailEditText.addTextChangedListener(TextChangeListener(this, 2))
        binding.passwordEditText.addTextChangedListener(TextChangeListener(this, 3))
        // Must run after binding is assigned, because applyModeLayout reads every view through it.
        applyModeLayout()
        // findViewById finds these views only because setContentView has already attached the
        // inflated root.
        eyesView = findViewById(R.id.eyes_view)
        beakView = findViewById(R.id.beak_view)
        emailInput = findViewById(R.id.email_edit_text)
        val editText = findViewById<TextInputEditText>(R.id.password_edit_text)
        this.emailInput.addTextChangedListener(TextChangeListener(this, 0))
        // A view keeps only one focus listener, and each set call replaces the previous one;
        // chainFocus joins two listeners so both run when history exists.
        this.emailInput.setOnFocusChangeListener(
            if (emailList.isNotEmpty()) chainFocus(EmailEditFocusListener(this, 1), FocusChangeListener(this, emailList))
            else EmailEditFocusListener(this, 1)
        )
        editText.addTextChangedListener(FieldTextWatcher(1, editText, this))
        editText.setOnFocusChangeListener(FocusChangeListener(editText, this))
        // The icon shows the opposite theme: a light icon while the dark theme is active.
        binding.themeToggleButton.setImageResource(if (TypefaceUtils.isDarkTheme(this)) R.drawable.ic_theme_light else R.drawable.ic_theme_dark)
        binding.themeToggleButton.setOnClickListener(AuthActionListener(this, 0))
    }

    /**
     * Starts ModelRegistry with a slide-in from the right and no exit animation, then finishes
     * this activity so Back does not return to it.
     */
    fun openOnboarding() {
        val intent = Intent(this, ModelRegistry::class.java)
        val transition = ActivityOptions.makeCustomAnimation(this, R.anim.custom_slide_in_right, R.anim.custom_no_animation)
        startActivity(intent, transition.toBundle())
        finishAfterTransition()
    }


    fun validateInputs(email: String, password: String): Boolean {
        var isValid = true
        if (email.isEmpty()) {
            binding.emailInputLayout.setError(getString(R.string.error_email_required))
            isValid = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailInputLayout.setError(getString(R.string.error_email_invalid))
            isValid = false
        }
        if (password.isEmpty()) {
            binding.passwordInputLayout.setError(getString(R.string.error_password_required))
            isValid = false
        } else if (password.length < 6) {
            binding.passwordInputLayout.setError(getString(R.string.error_password_too_short))
            isValid = false
        }
        return isValid
    }


    /**
     * Covers the four action buttons only; toggleModeText and the theme toggle stay clickable.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        binding.loginButton.isEnabled = enabled
        binding.registerButton.isEnabled = enabled
        binding.yandexSignInButton.isEnabled = enabled
        binding.skipButton.isEnabled = enabled
    }

    // Shrunk callers' names for setButtonsEnabled: a network error re-enables the buttons, a send disables them.
    fun setLoginEnabled(enabled: Boolean) = setButtonsEnabled(enabled)
    fun setSubmitting(enabled: Boolean) = setButtonsEnabled(enabled)
    fun setLoading(enabled: Boolean) = setButtonsEnabled(enabled)

    /**
     * The result is truncated, not rounded: at density 2.75, 24 dp gives 66 px, 12 dp gives 33 px
     * and 8 dp gives 22 px.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Calls first, then second, each with the same view and focus flag.
     */
    private fun chainFocus(first: View.OnFocusChangeListener, second: View.OnFocusChangeListener) =
        View.OnFocusChangeListener { v, hasFocus ->
            first.onFocusChange(v, hasFocus)
            second.onFocusChange(v, hasFocus)
        }

    /**
     * Runs CaptchaStatusCoroutine on the IO dispatcher and suspends until it returns; it must be
     * called from a coroutine.
     */
    suspend fun loadSession(): Any =
        withContext(Dispatchers.IO, CaptchaStatusCoroutine(this, null) as suspend CoroutineScope.() -> Any)

    /**
     * Starts from a copy of the current constraints of the first child of rootScroll, so views
     * this method does not touch keep their positions.
     */
    fun applyModeLayout() {
        val constraintLayout = binding.rootScroll.getChildAt(0) as ConstraintLayout
        val constraintSet = ConstraintSetHelper()
        constraintSet.cloneFrom(constraintLayout)

        // The primary action of the current mode goes directly under the password field
        if (showLogin) {
            // In login mode, loginButton gets the filled background and white text, and
            // registerButton gets the secondary style; the else branch swaps them.
            binding.welcomeText.text = getString(R.string.welcome_to_galrenor)
            binding.subtitleText.text = getString(R.string.login_subtitle)
            binding.loginButton.text = getString(R.string.login)
            binding.registerButton.text = getString(R.string.dont_have_account)
            binding.toggleModeText.text = getString(R.string.forgot_password)
            binding.loginButton.background = binding.loginButton.resources.getDrawable(R.drawable.login_button_bg, null)
            binding.loginButton.setTextColor(binding.loginButton.resources.getColor(R.color.white_static, null))
            binding.registerButton.background = binding.registerButton.resources.getDrawable(R.drawable.register_button_bg, null)
            binding.registerButton.setTextColor(binding.registerButton.resources.getColor(R.color.text_color_alpha, null))

            // Each view's old constraints are cleared before reconnecting. Otherwise links from
            // the previous mode would stay and conflict with the new chain. The order here is
            // login, Yandex, register, then the toggle text.
            constraintSet.clear(R.id.login_button)
            constraintSet.connect(R.id.login_button, R.id.password_input_layout, dpToPx(24))

            constraintSet.clear(R.id.yandex_sign_in_button)
            constraintSet.connect(R.id.yandex_sign_in_button, R.id.login_button, dpToPx(12))

            constraintSet.clear(R.id.register_button)
            constraintSet.connect(R.id.register_button, R.id.yandex_sign_in_button, dpToPx(12))

            constraintSet.clear(R.id.toggle_mode_text)
            constraintSet.connect(R.id.toggle_mode_text, R.id.register_button, dpToPx(8))
        } else {
            binding.welcomeText.text = getString(R.string.create_account)
            binding.subtitleText.text = getString(R.string.register_subtitle)
            binding.loginButton.text = getString(R.string.already_have_account)
            binding.registerButton.text = getString(R.string.register)
            binding.toggleModeText.text = getString(R.string.have_account)
            binding.registerButton.background = binding.registerButton.resources.getDrawable(R.drawable.login_button_bg, null)
            binding.registerButton.setTextColor(binding.registerButton.resources.getColor(R.color.white_static, null))
            binding.loginButton.background = binding.loginButton.resources.getDrawable(R.drawable.register_button_bg, null)
            binding.loginButton.setTextColor(binding.loginButton.resources.getColor(R.color.text_color_alpha, null))

            // In registration mode the chain is register, Yandex, login, then the toggle text,
            // with the same 24, 12, 12 and 8 dp gaps.
            constraintSet.clear(R.id.register_button)
            constraintSet.connect(R.id.register_button, R.id.password_input_layout, dpToPx(24))

            constraintSet.clear(R.id.yandex_sign_in_button)
            constraintSet.connect(R.id.yandex_sign_in_button, R.id.register_button, dpToPx(12))

            constraintSet.clear(R.id.login_button)
            constraintSet.connect(R.id.login_button, R.id.yandex_sign_in_button, dpToPx(12))

            constraintSet.clear(R.id.toggle_mode_text)
            constraintSet.connect(R.id.toggle_mode_text, R.id.login_button, dpToPx(8))
        }
        // The cloned set has no effect until it is applied to the layout.
        constraintSet.applyTo(constraintLayout)
        constraintLayout.setConstraintSet(null)
        // Asks for a new measure and layout pass so the reordered buttons move right away.
        constraintLayout.requestLayout()
    }

    /**
     * ServerChecker runs on IO. Any status other than OK is passed to ConnectionErrorHandler on
     * the main thread, which is needed because that handler works with this activity. The function
     * then returns false.
     */
    suspend fun awaitVerification(): Boolean {
        val status = withContext(Dispatchers.IO, ServerChecker(this, null))
        if (status == ServerStatus.OK) return true
        withContext(Dispatchers.Main, ConnectionErrorHandler(status, this, null) as suspend CoroutineScope.() -> Any?)
        return false
    }

    /**
     * Suspends on the IO dispatcher while LoginRequest runs with the email, password and captcha
     * token.
     */
    suspend fun requestLogin(email: String, password: String, captchaToken: String): Any =
        withContext(Dispatchers.IO, LoginRequest(this, email, password, "", captchaToken, null))


    /**
     * Works like showToast below, but takes a string resource instead of text.
     */
    fun showToastRes(resId: Int) {
        toast?.cancel()
        toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT).also { it.show() }
    }

    fun showToast(message: String) {
        toast?.cancel()
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).also { it.show() }
    }

    /**
     * Writes three stores. The secure store keeps the entered pair, the user store marks
     * verification as started with the current time, and "user_prefs" holds the email with a blank
     * name, logged-out state and the "guest" tier. All writes use apply(), so they finish
     * asynchronously.
     */
    fun savePendingCredentials(email: String, password: String) {
        val securePrefs = SubscriptionManager.getSecurePrefs(this)
        val userPrefs = SubscriptionManager.getUserPrefs(this)
        
        securePrefs.edit().apply {
            putString("pending_email", email)
            putString("pending_password", password)
            apply()
        }
        
        userPrefs.edit().apply {
            putBoolean("checking_verification", true)
            putLong("verification_check_started", System.currentTimeMillis())
            apply()
        }

        getSharedPreferences("user_prefs", 0).edit().apply {
            putString("user_email", email)
            putString("user_name", "")
            putBoolean("is_logged_in", false)
            putString("subscription_tier", "guest")
            apply()
        }
    }

    /**
     * is_logged_in is the inverse of isPending. A null apiKey or subscriptionExpiry leaves the
     * stored value untouched. A null tier is passed to putString, which SharedPreferences treats
     * as removing the key.
     */
    fun saveUserSession(email: String, name: String, isPending: Boolean, apiKey: String?, subscriptionTier: String?, subscriptionExpiry: String?) {
        val userPrefs = getSharedPreferences("user_prefs", 0)
        
        userPrefs.edit().apply {
            putString("user_email", email)
            putString("user_name", name)
            putBoolean("is_logged_in", !isPending)
            putString("subscription_tier", subscriptionTier)
            apply()
        }

        apiKey?.let { SubscriptionManager.setApiKey(this, it) }
        subscriptionExpiry?.let { SubscriptionManager.setSubscriptionExpiry(this, it) }

        // Only a completed session clears the pending pair and turns off checking_verification; a
        // pending one keeps both for later.
        if (!isPending) {
            getSharedPreferences("secure_user_prefs", 0).edit().apply {
                remove("pending_email")
                remove("pending_password")
                apply()
            }
            userPrefs.edit().putBoolean("checking_verification", false).apply()
        }
    }

    /**
     * Moves the pair into the secure store, removes any copy under the same keys in "user_prefs"
     * and sets checking_verification. Unlike savePendingCredentials, it records no start time and
     * no user fields.
     */
    fun savePendingVerification(email: String, password: String) {
        SubscriptionManager.getSecurePrefs(this).edit().apply {
            putString("pending_email", email)
            putString("pending_password", password)
            apply()
        }
        val userPrefs = getSharedPreferences("user_prefs", 0)
        userPrefs.edit().apply {
            remove("pending_email")
            remove("pending_password")
            putBoolean("checking_verification", true)
            apply()
        }
    }

    /**
     * Each suggestion's list index serves as both its menu item id and its order, so an item maps
     * straight back to its position in suggestions.
     */
    fun showEmailSuggestions(suggestions: List<String>) {
        val anchor = binding.emailEditText
        val popup = SuggestionMenu(this, anchor)
        suggestions.forEachIndexed { index, suggestion ->
            popup.menu.add(0, index, index, suggestion)
        }
        popup.listener = BasicAuthenticator(suggestions, this)
        val menuHelper = popup.popup
        // Shows the menu only if it is not already showing. A helper without an anchor throws
        // IllegalStateException instead of showing.
        if (!menuHelper.isShowing) {
            if (menuHelper.anchor == null) {
                throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
            }
            menuHelper.show(0, 0, false, false)
        }
    }

    // Offers known mail domains that start with what was typed after the '@'
    fun updateEmailSuggestions(input: String) {
        val atIndex = input.indexOf('@')
        if (atIndex < 0 || input.indexOf('@', atIndex + 1) != -1) {
            dismissSuggestions()
            return
        }
        val base = input.substring(0, atIndex)
        val typedDomain = input.substring(atIndex)
        val matches = emailDomains.filter { it.startsWith(typedDomain, ignoreCase = true) }
        if (matches.isEmpty() || (matches.size == 1 && matches[0] == typedDomain)) {
            dismissSuggestions()
            return
        }
        if (suggestionPopup == null) {
            suggestionPopup = ListPopupWindow(this).apply {
                setAnchorView(binding.emailInputLayout)
                isModal = false
                setBackgroundDrawable(DrawableHelper.getDrawable(this@LoginActivity, R.drawable.email_suggestion_popup_bg))
            }
        }
        // A new adapter is built on every call, and the width is read at show time so it follows
        // the current width of the input layout.
        val adapter = ArrayAdapter(this, R.layout.r_aet, matches)
        suggestionPopup?.apply {
            setAdapter(adapter)
            width = binding.emailInputLayout.width
            setOnItemClickListener(EmailSuggestionListener(matches, base, this@LoginActivity))
            show()
        }
    }

    /**
     * Does nothing while the popup has not been created.
     */
    fun dismissSuggestions() {
        suggestionPopup?.dismiss()
    }

    /**
     * Returns a default ErrorInfo when the body is null or cannot be parsed as JSON. optString
     * with a null fallback yields null when "errorCode" is absent.
     */
    fun parseErrorResponse(responseBody: String?): ErrorInfo {
        return try {
            if (responseBody != null) {
                val errorJson = JSONObject(responseBody)
                ErrorInfo(errorJson.optString("message"), errorJson.optString("errorCode", null), false)
            } else ErrorInfo()
        } catch (e: Exception) { ErrorInfo() }
    }

    // SIM country first, then network country, then the locale's country
    fun getSimCountryCode(): String {
        // The system service is looked up by the "phone" name. Any exception along the way falls
        // back to the locale's country. The result is upper case, which is why onCreate lowercases
        // it before comparing with "ru".
        return try {
            val telephonyManager = getSystemService("phone") as? TelephonyManager
            var countryCode = telephonyManager?.simCountryIso?.uppercase(Locale.ROOT) ?: ""
            if (countryCode.isEmpty()) {
                countryCode = telephonyManager?.networkCountryIso?.uppercase(Locale.ROOT)?.takeIf { it.isNotEmpty() } ?: getLocaleCountryCode()
            }
            countryCode
        } catch (e: Exception) {
            getLocaleCountryCode()
        }
    }

    /**
     * Uses the first configured locale. A locale with a two-letter region such as en-US gives
     * "US"; one with no region gives "RU".
     */
    fun getLocaleCountryCode(): String {
        val country = resources.configuration.locales[0].country
        return if (country.length == 2) country.uppercase(Locale.ROOT) else "RU"
    }

    /**
     * setIntent makes later getIntent calls return this redirect instead of the intent that first
     * started the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        
        // Handles the Yandex OAuth redirect back into the app
        val data = intent.data
        if (data != null && data.scheme == "galrenor" && data.host == "yandex-auth") {
            val code = data.getQueryParameter("code")
            val error = data.getQueryParameter("error")

            if (error != null) {
                showToast("Yandex auth error: $error")
                return
            }

            if (code != null) {
                setButtonsEnabled(false)
                CoroutineScope(Dispatchers.IO).launch(block = YandexLoginRequest(this@LoginActivity, code, null))
            }
            // Clearing the data on the stored intent means a later getIntent call no longer sees
            // this redirect.
            intent.data = null
        }
    }

    /**
     * Below API 34, the slide-out exit animation is applied right after super.finish.
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(R.anim.custom_no_animation, R.anim.custom_slide_out_right)
        }
    }

    /**
     * Closes the suggestion popup, if it exists, when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissSuggestions()
    }

    companion object {
        const val defaultMode = 0

        @JvmStatic
        fun showToastRes(activity: LoginActivity, resId: Int) = activity.showToastRes(resId)

        @JvmStatic
        fun parseErrorResponse(activity: LoginActivity, responseBody: String?): ErrorInfo = activity.parseErrorResponse(responseBody)
    }
}
