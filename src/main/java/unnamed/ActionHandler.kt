/*
 * Dispatches a one-argument callback by an integer mode. Each mode casts the argument and the
 * captured target to the types it expects and performs one UI or serialization action, so a
 * mismatched mode, target or argument throws a ClassCastException. Work that suspends is handed to
 * coroutines: opening a session runs on the activity's lifecycle scope, captcha submission on a
 * new IO scope, and history saving on the lifecycle scope with the IO dispatcher. Navigation modes
 * build intents and start activities with the same slide-in animation pair. Most modes return
 * Unit; modes 1, 7, 14 and 15 return strings, and mode 13 returns whatever its function returns.
 */
package unnamed

import unnamed.SubscriptionManager as UserSession
import unnamed.ShowLogin as LoginRequired
import unnamed.ShowNoEmail as NoEmail
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.galrenor.R
import com.galrenor.account.AccountActivity
import com.galrenor.ai.ChatActivity
import com.galrenor.chat.ProviderActivity
import com.galrenor.chat.ProvidersActivity
import com.galrenor.ai.SearchResultsActivity as SearchActivity
import com.galrenor.solver.MainActivity
import com.galrenor.subscription.SubscriptionActivity
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import androidx.appcompat.app.AlertDialog.Builder as MA
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder as Ph
import kotlinx.serialization.descriptors.SerialDescriptor as JF
import kotlinx.serialization.descriptors.SerialDescriptor as mL
import unnamed.CustomTabsBuilder as Jk

/**
 * mode selects the branch in invoke, and target is the object that branch uses, so its type must
 * match the mode. The arity of 1 given to Lambda matches the single parameter of invoke.
 */
class ActionHandler(val mode: Int, val target: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * The no-argument form uses mode 13 with L.g as target, so invoking it ignores the argument.
     */
    constructor() : this(13, L.g)

    override fun invoke(p1: Any?): Any? =
        when (mode) {
            0 -> {
                val session = p1 as ChatSession
                val activity = target as ChatActivity
                // Opening the session suspends, so it is launched on the activity's lifecycle
                // scope and is cancelled with the activity. The drawer closes at once and does not
                // wait for it.
                activity.lifecycleScope.launch {
                    openSession(session, activity)
                }
                activity.drawerLayout.closeDrawers()
                Unit
            }
            1 -> {
                // An element that is the target itself prints as the marker text instead of
                // through its own toString.
                if (p1 === target) "(this Collection)" else p1.toString()
            }
            2 -> {
                // The argument is the captcha value as any Number, read as a Float; for example,
                // an Int 120 becomes 120.0.
                val value = (p1 as Number).toFloat()
                val dialog = target as CaptchaDialog
                val token = dialog.token
                // Without a token nothing happens. With one, the spinner shows, the error text is
                // cleared and hidden, and the captcha view is disabled before the request starts.
                if (token != null) {
                    dialog.progressBar.visibility = View.VISIBLE
                    dialog.tvError.text = ""
                    dialog.tvError.visibility = View.INVISIBLE
                    dialog.captchaView.isEnabled = false
                    // This scope is created here and tied to no lifecycle, so the submission keeps
                    // running even if the dialog closes.
                    CoroutineScope(Dispatchers.IO).launch { submitCaptcha(token, value, dialog) }
                }
                Unit
            }
            3 -> {
                val latex = p1 as String
                val controller = target as HistoryController
                // The callback gets the text first, on the calling thread, and the history entry
                // is then saved on the IO dispatcher.
                controller.itemCallback(latex)
                controller.activity.lifecycleScope
                    .launch(Dispatchers.IO) { saveHistoryEntry(controller, latex) }
                Unit
            }
            4 -> {
                val latex = p1 as String
                val activity = target as MainActivity
                activity.setLatexInWebView(latex)
                activity.drawerLayout.closeDrawers()
                Unit
            }
            5 -> {
                val builder = p1 as Ph
                builder.annotations = emptyList()
                Unit
            }
            6 -> {
                // Only a CancellationException triggers the call on target; any other value,
                // including null, is ignored.
                if (p1 is CancellationException) {
                    (target as nI).d()
                }
                Unit
            }
            7 -> {
                // Builds a label such as "id: kotlin.Int" from the element name and its
                // descriptor's serial name. An index out of range fails inside the descriptor
                // calls.
                val row = (p1 as Number).toInt()
                val descriptor = target as JF
                descriptor.getElementName(row) + ": " + descriptor.getElementDescriptor(row).serialName
            }
            8 -> {
                // Resumes the waiting coroutine with Unit. A continuation can be resumed only
                // once, so this mode must run at most once per target.
                @Suppress("UNCHECKED_CAST")
                (target as Continuation<Unit>).resume(Unit)
                Unit
            }
            9 -> {
                val activity = target as AccountActivity
                // Starts the subscription screen with the slide-in-right enter animation and no
                // exit animation, the same pair used by mode 10 and the free-plan branch.
                activity.startActivity(
                    Intent(activity, SubscriptionActivity::class.java),
                    ActivityOptions.makeCustomAnimation(
                            activity,
                            R.anim.custom_slide_in_right,
                            R.anim.custom_no_animation,
                        )
                        .toBundle(),
                )
                Unit
            }
            10 -> {
                val provider = p1 as ProviderItem
                val activity = target as ProvidersActivity
                val intent = Intent(activity, ProviderActivity::class.java)
                // The provider's id, name and URL travel as extras under these three keys.
                intent.putExtra("provider_id", provider.id)
                intent.putExtra("provider_name", provider.name)
                intent.putExtra("provider_url", provider.url)
                activity.startActivity(
                    intent,
                    ActivityOptions.makeCustomAnimation(
                            activity,
                            R.anim.custom_slide_in_right,
                            R.anim.custom_no_animation,
                        )
                        .toBundle(),
                )
                Unit
            }
            11 -> {
                val item = p1 as ListItem
                val activity = target as SearchActivity
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // currentFocus is null when no view has focus, and the keyboard is then left as it
                // is.
                val currentFocus = activity.currentFocus
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
                val intent = Intent(activity, ChatActivity::class.java)
                intent.putExtra("sessionId", item.sessionId)
                intent.putExtra("scrollToMessageId", item.scrollToMessageId)
                // CLEAR_TOP removes activities above an existing chat screen in the task, and
                // finishing the search screen keeps it off the back stack.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
                activity.finish()
                Unit
            }
            12 -> {
                (target as XK).b()
                Unit
            }
            13 -> {
                val action = target as Function0<*>
                // Returns the function's own result, not Unit.
                action.invoke()
            }
            14 -> {
                val row = (p1 as Number).toInt()
                // Produces the same label format as mode 7.
                val descriptor = target as mL
                descriptor.getElementName(row) + ": " + descriptor.getElementDescriptor(row).serialName
            }
            15 -> {
                // Returns the characters in the inclusive range; for example, 1..3 of "kotlin"
                // gives "otl".
                val range = p1 as IntRange
                (target as CharSequence).substring(range)
            }
            else -> {
                val plan = p1 as SubscriptionPlan
                val activity = target as SubscriptionActivity
                // This is false only when the chosen plan is "free" and is already the current
                // plan, so picking free while on free does nothing. For example, id "basic" with
                // current plan "free" passes.
                if (plan.id != "free" || plan.id != activity.currentPlan) {
                    // Choosing free opens the account screen. The ids "basic" and "premium" go
                    // through the checks below, and any other id is ignored.
                    if (plan.id == "free") {
                        activity.startActivity(
                            Intent(activity, AccountActivity::class.java),
                            ActivityOptions.makeCustomAnimation(
                                    activity,
                                    R.anim.custom_slide_in_right,
                                    R.anim.custom_no_animation,
                                )
                                .toBundle(),
                        )
                    } else if (plan.id == "basic" || plan.id == "premium") {
                        val billingHandler = activity.billingHandler
                        val userState = UserSession.loadUserState(activity)
                        // The checks run in order and the first failure decides: not logged in,
                        // then a null or blank email, then an unsupported region. Only when all
                        // three pass is a payment URL built from the email and the upper-cased
                        // country code.
                        val result =
                            if (!userState.isLoggedIn) {
                                LoginRequired
                            } else {
                                val email = userState.email
                                if (email == null || email.isBlank()) {
                                    NoEmail
                                } else {
                                    val country = UserSession.getCountryCode(activity).uppercase()
                                    if (!UserSession.isSupportedRegion(activity)) {
                                        RegionBlocked(country)
                                    } else {
                                        val str =
                                            ResultUtils.buildUrl(
                                                Hosts.url("https://payments.example/subscribe/ru"),
                                                mapOf("email" to email, "country" to country),
                                            )
                                        UrlSuccess(str)
                                    }
                                }
                            }
                        if (result is UrlSuccess) {
                            UserSession.setSubscriptionPending(activity, true)
                            val tabsBuilder = Jk()
                            (tabsBuilder.intent as Intent)
                                .putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
                            // The intent is built after the title-visibility extra is set, so it
                            // carries that extra.
                            val customTabsIntent = tabsBuilder.build()
                            val data = Uri.parse(result.url)
                            val tabsIntent = customTabsIntent.intent as Intent
                            tabsIntent.data = data
                            // The payment URL becomes the intent data, and the builder's bundle is
                            // passed as the start options.
                            activity.startActivity(tabsIntent, customTabsIntent.bundle as Bundle?)
                        } else if (result is LoginRequired) {
                            val dialogBuilder = MA(activity)
                            val title = activity.getString(R.string.login_required_title)
                            val params = dialogBuilder
                            params.setTitle(title)
                            params.setMessage(activity.getString(R.string.login_required_message))
                            // The login button passes the billing handler and the activity to
                            // LoginClickListener. Cancel has no listener, so pressing it only
                            // closes the dialog.
                            dialogBuilder.setPositiveButton(
                                activity.getString(R.string.login_button),
                                LoginClickListener(billingHandler, activity),
                            )
                            params.setNegativeButton(activity.getString(R.string.cancel), null)
                            dialogBuilder.create().show()
                        } else if (result is NoEmail) {
                            // 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(activity, activity.getString(R.string.error_no_email), 0).show()
                        } else if (result is RegionBlocked) {
                            val dialogBuilder = MA(activity)
                            val title = activity.getString(R.string.region_not_supported_title)
                            val params = dialogBuilder
                            params.setTitle(title)
                            // The upper-cased country code fills the format argument of the
                            // message.
                            params.setMessage(
                                activity.getString(R.string.region_not_supported_message, result.country))
                            dialogBuilder.setPositiveButton(activity.getString(R.string.ok), null)
                            dialogBuilder.create().show()
                        }
                    }
                }
                Unit
            }
        }
}
