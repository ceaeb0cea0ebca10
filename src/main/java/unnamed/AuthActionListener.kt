package unnamed

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.galrenor.R
import com.galrenor.login.LoginActivity
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch
import okhttp3.Response
import org.json.JSONObject

/**
 * The buttons of the login screen, by kind: 0 the theme toggle, 1 login, 2 register, 3 skip (go on
 * as a guest), 4 the mode text, 5 sign in with Yandex. In login mode the login button sends and
 * the register button switches to registration; in registration mode the other way round (the
 * service registers an unknown e-mail on its first login).
 */
class AuthActionListener(private val activity: LoginActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> toggleTheme()
            1 -> if (activity.showLogin) submit() else switchMode(true)
            2 -> if (!activity.showLogin) submit() else switchMode(false)
            3 -> skip()
            4 -> switchMode(!activity.showLogin)
            else -> openYandexSignIn()
        }
    }

    private fun switchMode(login: Boolean) {
        activity.showLogin = login
        activity.binding.emailInputLayout.error = null
        activity.binding.passwordInputLayout.error = null
        activity.applyModeLayout()
    }

    private fun toggleTheme() {
        val dark = !TypefaceUtils.isDarkTheme(activity)
        AppUtils.getPrefs(activity).edit().putString("app_theme", if (dark) "dark" else "light").apply()
        activity.binding.themeToggleButton.setImageResource(if (dark) R.drawable.ic_theme_light else R.drawable.ic_theme_dark)
        activity.showToastRes(if (dark) R.string.dark_theme_enabled else R.string.dark_theme_disabled)
        AppCompatDelegate.setDefaultNightMode(if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    }

    /** A guest keeps the guest plan; onboarding follows on the first run. */
    private fun skip() {
        SubscriptionManager.setTier(activity, "guest")
        leave(activity)
    }

    /** The Yandex sign-in page; it returns through galrenor://yandex-auth (onNewIntent). */
    private fun openYandexSignIn() {
        val url = Hosts.url("https://oauth.yandex.ru/authorize?response_type=code&redirect_uri=galrenor%3A%2F%2Fyandex-auth")
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun askCaptcha(email: String, password: String) = askCaptchaFor(activity, email, password)

    private fun submit() {
        val binding = activity.binding
        val email = binding.emailEditText.text?.toString()?.trim().orEmpty()
        val password = binding.passwordEditText.text?.toString().orEmpty()
        binding.emailInputLayout.error = null
        binding.passwordInputLayout.error = null
        if (!activity.validateInputs(email, password)) return
        activity.setButtonsEnabled(false)
        activity.lifecycleScope.launch {
            try {
                if (!activity.awaitVerification()) return@launch
                // After repeated refusals the service wants a solved captcha with the login.
                if (activity.loadSession() == true) {
                    askCaptcha(email, password)
                    return@launch
                }
                val result = activity.requestLogin(email, password, "") as LoginResult
                if (result.captchaRequired == true) {
                    activity.showToast(result.message ?: activity.getString(R.string.error_unknown))
                    askCaptcha(email, password)
                    return@launch
                }
                completeLogin(activity, email, password, result)
            } catch (e: java.net.SocketTimeoutException) {
                activity.showToastRes(R.string.login_timeout)
            } catch (e: java.io.IOException) {
                activity.showToastRes(R.string.error_network)
            } finally {
                activity.setButtonsEnabled(true)
            }
        }
    }
}

/** The slider captcha; its verified token is sent with the same login. */
internal fun AuthActionListener.askCaptchaFor(activity: LoginActivity, email: String, password: String) {
    val dialog = CaptchaDialog()
    dialog.callback = { token: Any? ->
        activity.setButtonsEnabled(false)
        activity.lifecycleScope.launch {
            try {
                completeLogin(activity, email, password, activity.requestLogin(email, password, token.toString()) as LoginResult)
            } catch (e: java.io.IOException) {
                activity.showToastRes(R.string.error_network)
            } finally {
                activity.setButtonsEnabled(true)
            }
        }
        Unit
    }
    dialog.show(activity.supportFragmentManager, "captcha_dialog")
}

/** Saves a verified session and leaves; keeps the credentials of an unconfirmed e-mail; shows a refusal. */
fun completeLogin(activity: LoginActivity, email: String, password: String, result: LoginResult) {
    if (result.success && !result.apiKey.isNullOrEmpty() && result.verified) {
        val user = result.user
        val saved = user?.email?.takeIf { it.isNotEmpty() } ?: email
        activity.saveUserSession(saved, user?.name ?: "", false,
            result.apiKey, user?.subscriptionTier ?: "free", result.expiresAt)
        // The login screen offers the last two e-mails: the newest in email_1, the one before in email_2.
        val history = activity.getSharedPreferences("email_history", 0)
        val last = history.getString("email_1", null)
        if (last != saved) history.edit().putString("email_1", saved).putString("email_2", last).apply()
        SubscriptionManager.cachedState = null
        SubscriptionManager.cachedAt = 0L
        leave(activity)
    } else if (result.success) {
        activity.savePendingVerification(email, password)
        activity.showToastRes(R.string.login_verify_email)
    } else {
        activity.showToast(result.message?.takeIf { it.isNotEmpty() } ?: activity.getString(R.string.error_unknown))
    }
}

/** After login or skip: onboarding on the first run, else back to where the screen was opened from. */
fun leave(activity: LoginActivity) {
    if (!activity.getSharedPreferences("app_prefs", 0).getBoolean("onboarding_completed", false)) {
        activity.openOnboarding()
    } else {
        activity.finish()
    }
}

/** The answer of the Yandex sign-in: a session like a login's, or the service's refusal. */
fun handleResponse(activity: LoginActivity, response: Response, body: String?) {
    activity.setButtonsEnabled(true)
    if (!response.isSuccessful || body == null) {
        activity.showToast(activity.parseErrorResponse(body).message.ifEmpty { activity.getString(R.string.error_unknown) })
        return
    }
    val json = JSONObject(body)
    val user = json.optJSONObject("user")
    val result = LoginResult(json.optBoolean("success", false), json.optBoolean("verified", true), json.optString("message"),
        json.optString("errorCode", null), json.optString("apiKey", null),
        user?.let { UserInfo(it.optString("email"), it.optString("name"), it.optString("subscriptionTier", "free"), it.optString("countryCode", null)) },
        json.optString("expiresAt", null), null, 0)
    completeLogin(activity, user?.optString("email") ?: "", "", result)
}

fun showTimeout(activity: LoginActivity) {
    activity.setButtonsEnabled(true)
    activity.showToastRes(R.string.login_timeout)
}

fun showNetworkError(activity: LoginActivity) {
    activity.setButtonsEnabled(true)
    activity.showToastRes(R.string.error_network)
}

fun showUnknownError(activity: LoginActivity) {
    activity.setButtonsEnabled(true)
    activity.showToastRes(R.string.error_unknown)
}

/**
 * The text watchers of the login screen, by kind: 0 the mascot follows the e-mail caret and lifts
 * its beak with the length, 1 the domain suggestions, 2 and 3 clear the e-mail and password errors.
 */
class TextChangeListener(private val activity: LoginActivity, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        when (kind) {
            0 -> {
                activity.emailInput.post(UiRunnable(text.length, 4, activity))
                activity.beakView.setLiftStep(text.length, 10)
            }
            1 -> activity.updateEmailSuggestions(text)
            2 -> activity.binding.emailInputLayout.error = null
            else -> activity.binding.passwordInputLayout.error = null
        }
    }
}

/** The password field's watcher (kind 1): the mascot looks away while a password is typed. */
class FieldTextWatcher(private val kind: Int, private val field: TextInputEditText, private val activity: LoginActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (!field.hasFocus()) return
        if (s.isNullOrEmpty()) activity.eyesView.resetAngle() else activity.eyesView.rotateTo(-0.7853982f)
    }
}

/** A chosen domain suggestion completes the e-mail. */
class EmailSuggestionListener(private val matches: List<String>, private val base: String, private val activity: LoginActivity) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val email = base + matches[position]
        activity.binding.emailEditText.setText(email)
        activity.binding.emailEditText.setSelection(email.length)
        activity.dismissSuggestions()
    }
}
