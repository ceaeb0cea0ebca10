package com.galrenor.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.galrenor.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActionHandler
import unnamed.ActivityClickListener
import unnamed.ClientHost
import unnamed.SubscriptionManager
import unnamed.UserStatus
import unnamed.onEmailVerified
import unnamed.updateButtonState

/**
 * The account screen: who is signed in and on which plan, with the way to log in or register, the
 * e-mail verification and plan checks, the upgrade, the documents and logging out. Its buttons are
 * the kinds of ActivityClickListener (0 back, 1 login, 2 register, 3 and 4 the checks, 5 privacy,
 * 6 terms, 7 log out) and ActionHandler 9 (upgrade).
 */
open class AccountActivity : ClientHost() {
    lateinit var nameText: TextView
    lateinit var emailText: TextView
    lateinit var planText: TextView
    lateinit var expiryText: TextView
    lateinit var loginButton: MaterialButton
    lateinit var registerButton: MaterialButton
    lateinit var guestCheckVerificationButton: MaterialButton
    lateinit var checkSubscriptionButton: MaterialButton
    lateinit var upgradeButton: MaterialButton
    lateinit var logoutButton: MaterialButton
    var checkInProgress = false
    var isCheckingVerification = false
    private var toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_screen)
        val toolbar = findViewById<MaterialToolbar>(R.id.topAppBar)
        setToolbar(toolbar)
        supportBar()?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener(ActivityClickListener(this, 0))
        nameText = findViewById(R.id.account_name)
        emailText = findViewById(R.id.account_email)
        planText = findViewById(R.id.account_plan)
        expiryText = findViewById(R.id.account_expiry)
        loginButton = findViewById(R.id.account_login_button)
        registerButton = findViewById(R.id.account_register_button)
        guestCheckVerificationButton = findViewById(R.id.account_check_verification_button)
        checkSubscriptionButton = findViewById(R.id.account_check_subscription_button)
        upgradeButton = findViewById(R.id.account_upgrade_button)
        logoutButton = findViewById(R.id.account_logout_button)
        loginButton.setOnClickListener(ActivityClickListener(this, 1))
        registerButton.setOnClickListener(ActivityClickListener(this, 2))
        guestCheckVerificationButton.setOnClickListener(ActivityClickListener(this, 3))
        checkSubscriptionButton.setOnClickListener(ActivityClickListener(this, 4))
        findViewById<View>(R.id.account_privacy_button).setOnClickListener(ActivityClickListener(this, 5))
        findViewById<View>(R.id.account_terms_button).setOnClickListener(ActivityClickListener(this, 6))
        logoutButton.setOnClickListener(ActivityClickListener(this, 7))
        val upgrade = ActionHandler(9, this)
        upgradeButton.setOnClickListener { upgrade.invoke(it) }
        updateViews()
    }

    override fun onResume() {
        super.onResume()
        updateViews()
    }

    /** Shows the stored session: a guest gets login and register, a member the plan and its actions. */
    fun updateViews() {
        val status = SubscriptionManager.loadUserState(SubscriptionManager.instance, this)
        val member = status.isLoggedIn
        val name = getSharedPreferences("user_prefs", 0).getString("user_name", null)
        nameText.text = if (member && !name.isNullOrEmpty()) name else getString(R.string.account_guest)
        emailText.text = status.email ?: ""
        emailText.visibility = if (status.email.isNullOrEmpty()) View.GONE else View.VISIBLE
        planText.text = getString(R.string.account_plan, status.subscriptionTier)
        val expiry = SubscriptionManager.getSubscriptionExpiry(this)
        expiryText.text = if (expiry != null) getString(R.string.account_expires, expiry) else ""
        expiryText.visibility = if (member && expiry != null) View.VISIBLE else View.GONE
        loginButton.visibility = if (member) View.GONE else View.VISIBLE
        registerButton.visibility = if (member) View.GONE else View.VISIBLE
        guestCheckVerificationButton.visibility = if (!member && status.hasPendingVerification) View.VISIBLE else View.GONE
        checkSubscriptionButton.visibility = if (member) View.VISIBLE else View.GONE
        logoutButton.visibility = if (member || status.hasPendingVerification) View.VISIBLE else View.GONE
    }

    fun showToast(message: String) {
        toast?.cancel()
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).also { it.show() }
    }

    /** The verification check of a guest, the plan check of a member; one at a time. */
    fun startSubscriptionCheck() {
        if (checkInProgress) return
        checkInProgress = true
        val status = SubscriptionManager.loadUserState(SubscriptionManager.instance, this)
        val isGuest = !status.isLoggedIn
        val button = if (isGuest) guestCheckVerificationButton else checkSubscriptionButton
        button.isEnabled = false
        button.text = getString(R.string.account_checking)
        lifecycleScope.launch { updateButtonState(isGuest, status, this@AccountActivity) }
    }

    companion object {
        const val COMPANION_MARKER = 0
        const val NONE = 0

        /** Whether the pending e-mail has been confirmed meanwhile (then the session is saved). */
        @JvmStatic
        suspend fun checkEmailVerification(activity: AccountActivity) {
            activity.isCheckingVerification = true
            activity.onEmailVerified()
        }

        /** Asks the service for the plan now and shows it. */
        @JvmStatic
        suspend fun checkSubscriptionStatus(activity: AccountActivity, userStatus: UserStatus) {
            val info = withContext(Dispatchers.IO) { SubscriptionManager.getSubscriptionInfo(activity) }
            if (info == null || info.planName == userStatus.subscriptionTier) {
                activity.showToast(activity.getString(R.string.no_updates_available))
            } else {
                activity.showToast(activity.getString(R.string.subscription_updated, info.planName))
            }
            activity.updateViews()
        }
    }
}
