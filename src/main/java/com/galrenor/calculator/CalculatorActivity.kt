/*
 * Shows a calculator that runs inside a WebView, with a toolbar that can return to MainActivity or
 * "hold" this screen as the default start screen stored in shared preferences. onCreate assigns
 * the WebView, hands it to setupCalculator, restores any saved Bundle state and only then attaches
 * the touch and focus listeners. onCreateOptionsMenu keeps the hold item so updateHoldIcon can
 * redraw it after each toggle. Holding stores the prior default under "previous_default_screen" so
 * that releasing the hold can bring it back.
 */
package com.galrenor.calculator

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Toast
import com.google.android.material.appbar.MaterialToolbar
import com.galrenor.R
import com.galrenor.solver.MainActivity
import unnamed.AppUtils
import unnamed.BackPressHandler
import unnamed.ClientHost
import androidx.core.content.ContextCompat
import unnamed.ErrorToaster
import unnamed.FocusDispatchListener
import unnamed.TouchDispatchListener
import unnamed.TypefaceUtils
import unnamed.WebViewController
import unnamed.WebViewInitTask

class CalculatorActivity : ClientHost() {
    lateinit var webView: WebView
    @JvmField var inputHandler: ErrorToaster? = null
    /**
     * Null until onCreateOptionsMenu runs, and updateHoldIcon skips all icon work while it is
     * null.
     */
    var holdItem: MenuItem? = null
    /**
     * Kept so that a new hold message cancels the one still showing instead of queueing behind it.
     */
    var toast: Toast? = null

    fun setWebViewListeners() {
        // Must run after webView is assigned in onCreate, because reading the lateinit property
        // earlier throws.
        webView.setOnTouchListener(TouchDispatchListener(0, this))
        webView.setOnFocusChangeListener(FocusDispatchListener(0, this))
    }

    fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the WebView's window token, so the keyboard is hidden for the window holding the
        // calculator. Flag 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(webView.windowToken, 0)
    }

    fun setupCalculator() {
        // The same handler is stored in inputHandler and passed to the controller, so both refer
        // to one object.
        val handler = ErrorToaster(this, this)
        inputHandler = handler
        WebViewController(
            this,
            webView,
            handler,
            WebViewInitTask(this, 0),
            WebViewInitTask(this, 1)
        )
    }

    fun updateHoldIcon() {
        val prefs = AppUtils.getPrefs(this)
        // A missing key reads as "input", so the pin icon and "hold" title show unless the value
        // is exactly "calculator".
        val defaultScreen = prefs.getString("default_screen", "input")
        val isCalculatorDefault = defaultScreen == "calculator"
        val isDark = TypefaceUtils.isDarkTheme(this)
        holdItem?.apply {
            if (isCalculatorDefault) {
                icon = ContextCompat.getDrawable(this@CalculatorActivity, R.drawable.ic_unpin)
                title = getString(R.string.unhold)
            } else {
                icon = ContextCompat.getDrawable(this@CalculatorActivity, R.drawable.ic_pin)
                title = getString(R.string.hold)
            }
            // The tint is applied after the icon is replaced, since each new drawable starts
            // untinted. The safe call covers getDrawable returning null.
            icon?.setTint(ContextCompat.getColor(this@CalculatorActivity, if (isDark) R.color.calculator_icon_dark else R.color.toolbar_icon))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.r_abd)
        val toolbar: MaterialToolbar = findViewById(R.id.topAppBar)
        setToolbar(toolbar)
        toolbarActionBar()?.setDisplayHomeAsUpEnabled(true)
        toolbarActionBar()?.setHomeButtonEnabled(true)

        webView = findViewById(R.id.calculator_webview)
        webView.setBackgroundColor(Color.TRANSPARENT)
        setupCalculator()
        // State is restored only after setupCalculator has configured the WebView.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        }
        setWebViewListeners()

        val onBackPressedCallback = BackPressHandler(this, 1)
        backPressDispatcher().addCallback(this, onBackPressedCallback)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.r_aab, menu)
        holdItem = menu?.findItem(R.id.action_hold)
        updateHoldIcon()
        // The theme action from the shared menu resource is hidden on this screen.
        menu?.findItem(R.id.action_theme)?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                val intent = Intent(this, MainActivity::class.java)
                // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a
                // new one. The 0,0 custom animation removes the transition.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent, ActivityOptions.makeCustomAnimation(this, 0, 0).toBundle())
                true
            }
            R.id.action_hold -> {
                val prefs = AppUtils.getPrefs(this)
                val currentDefault = prefs.getString("default_screen", "input")
                val newDefault: String
                val messageRes: Int

                // For example, starting from "input", a hold saves "input" as the previous default
                // and writes "calculator". A later release reads "input" back. A previous value of
                // "ai_chat" gets the AI chat message, and any other value gets the input message.
                if (currentDefault == "calculator") {
                    // The elvis fallback turns a stored null into "input".
                    newDefault = prefs.getString("previous_default_screen", "input") ?: "input"
                    messageRes = if (newDefault == "ai_chat") {
                        R.string.ai_chat_set_as_default
                    } else {
                        R.string.input_set_as_default
                    }
                } else {
                    // The previous default must be saved before default_screen is overwritten, or
                    // releasing the hold would have nothing to restore.
                    prefs.edit().putString("previous_default_screen", currentDefault).apply()
                    newDefault = "calculator"
                    messageRes = R.string.calculator_set_as_default
                }

                // apply() updates the in-memory preferences at once, so updateHoldIcon below
                // already reads the new value even though the disk write finishes later.
                prefs.edit().putString("default_screen", newDefault).apply()
                toast?.cancel()
                toast = Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).apply { show() }
                updateHoldIcon()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        webView.restoreState(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed only when the activity is truly finishing, not when it is
        // recreated for a configuration change.
        if (isFinishing) {
            webView.destroy()
        }
    }

    companion object {
        const val defaultMode: Int = 0

        // Escapes a string so it can be embedded in a quoted JavaScript string literal.
        @JvmStatic
        fun escapeJs(s: String): String {
            // The backslash is escaped first so that backslashes added by the later steps are not
            // doubled. For example, a'b becomes a\'b, but with the steps reversed it would become
            // a\\'b.
            return StringUtils.replace(
                StringUtils.replace(
                    StringUtils.replace(
                        StringUtils.replace(
                            StringUtils.replace(
                                StringUtils.replace(
                                    StringUtils.replace(
                                        StringUtils.replace(
                                            s,
                                            "\\",
                                            "\\\\"
                                        ),
                                        "'",
                                        "\\'"
                                    ),
                                    "\"",
                                    "\\\""
                                ),
                                "\n",
                                "\\n"
                            ),
                            "\r",
                            "\\r"
                        ),
                        "\t",
                        "\\t"
                    ),
                    "\b",
                    "\\b"
                ),
                "\u000C", "\\f"
            )
        }
    }
}

/** The app's replace-all of one text by another (kotlin.text replace, case-sensitive). */
private object StringUtils {
    fun replace(s: String, oldValue: String, newValue: String): String = s.replace(oldValue, newValue)
}
