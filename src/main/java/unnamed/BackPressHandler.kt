/*
 * Routes a system Back press to an action chosen by an integer mode, where each mode expects one
 * kind of owner. The ClientHost constructor takes its mode and starts enabled. The Lq constructor
 * fixes mode 4 and starts disabled. The primary constructor leaves owner unassigned, so owner must
 * be set before any press. handleOnBackPressed forwards to handleBackPress, which casts owner to
 * the class its mode expects, so mode and owner must match. Branches that hand Back on to default
 * handling first turn the handler off, then run callback if one is set, then re-dispatch the
 * press.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager as Lq
import com.galrenor.output.OutputActivity as AboutActivity
import com.galrenor.ai.ChatActivity
import com.galrenor.drawing.DrawActivity as DetailsActivity
import com.galrenor.random.RandomActivity as HelpActivity
import com.galrenor.solver.MainActivity as InputActivity
import com.galrenor.camera.CameraCaptureActivity as ResultActivity
import com.galrenor.settings.SettingsActivity
import com.galrenor.crop.ImageInputActivity as SolutionActivity
import com.galrenor.steps.StepsActivity as WebViewActivity
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.ChatUiHelpers.Companion.isBlackScreenShown
import unnamed.hideBlackScreen as restoreWindowTheme

/**
 * The primary constructor only sets the initial enabled state; mode stays 0 and owner stays
 * unassigned until set.
 */
class BackPressHandler(
    enabled: Boolean
) : OnBackPressedCallback(enabled) {

    /** The callback's enabled state: a handler that turns itself off lets the dispatcher go on. */
    @set:JvmName("setHandlerEnabled")
    var enabled: Boolean
        get() = isEnabled
        set(value) { isEnabled = value }

    /**
     * handleBackPress is public, so a press can also be handled by calling it directly, without
     * the dispatcher.
     */
    override fun handleOnBackPressed() = handleBackPress()

    /**
     * Must hold the type that the current mode casts to: ChatActivity for 0, ClientHost for 1,
     * ResultActivity for 2, DetailsActivity for 3, Lq for 4, SolutionActivity for 5, InputActivity
     * for 6, AboutActivity for 7, HelpActivity for 8, and WebViewActivity for any other value.
     */
    lateinit var owner: Any

    /**
     * Selects the branch in handleBackPress; any value outside 0 to 8, negatives included, falls
     * into the web view branch.
     */
    var mode = 0

    val listeners =
        CopyOnWriteArrayList<Any>()

    /**
     * Modes 0, 2 and 5 run this after the handler has turned itself off and before the press is
     * re-dispatched.
     */
    var callback: (() -> Unit)? = null

    /**
     * Starts enabled, so presses are caught as soon as the handler is registered with a
     * dispatcher.
     */
    constructor(owner: ClientHost, mode: Int) : this(true) {

        this.mode = mode
        this.owner = owner
    }

    /**
     * Starts disabled, so the dispatcher skips it until it is enabled.
     */
    constructor(owner: Lq) : this(false) {

        mode = 4
        this.owner = owner
    }

    /**
     * Rejects null and the InputActivity class name, so mode 6 finds no target when the task's
     * base is InputActivity itself. For example, a ChatActivity base passes, while an
     * InputActivity base returns false.
     */
    private fun isRealActivityTask(className: String?): Boolean {

        if (className == null) return false

        return className != InputActivity::class.java.name
    }

    /**
     * Clears both places the redirect flag lives, because mode 0 redirects when either one is
     * true; if one were left set, the next press would redirect again.
     */
    private fun clearSharedState(activity: ChatActivity) {

        activity.cameFromInputSendToAi = false

        activity.sharedPreferences2.edit()
            .remove("came_from_input_send_to_ai")
            .apply()
    }

    /**
     * Each branch ends the press with one action and returns; no mode falls through to another.
     */
    fun handleBackPress() {

        when (mode) {

            0 -> {

                val chat = owner as ChatActivity

                // A shown black screen is dismissed first, and that consumes the press before the
                // drawer or redirect checks.
                if (isBlackScreenShown(chat)) {

                    restoreWindowTheme(chat)
                    return
                }

                // Touches the drawer layout before the drawer state is read
                chat.drawerLayout

                // An open chat drawer is closed and the press ends there, without leaving the
                // screen.
                if (chat.drawerLayout.isDrawerOpen(
                        chat.chatNavView
                    )
                ) {

                    chat.drawerLayout.closeDrawers()
                    return
                }

                // The stored preference keeps the flag even if the in-memory field starts over as
                // false, for example after the activity is created again.
                val shouldRedirectToInput =
                    chat.cameFromInputSendToAi ||
                            chat.sharedPreferences2.getBoolean(
                                "came_from_input_send_to_ai",
                                false
                            )

                if (!shouldRedirectToInput) {

                    // Disabling before re-dispatching is required; otherwise onBackPressed would
                    // call this same handler again and loop.
                    enabled = false

                    callback?.invoke()

                    chat.onBackPressedDispatcher.onBackPressed()
                    return
                }

                // The flag is cleared before navigating. The handler stays enabled, so the next
                // press from this chat takes the plain path.
                clearSharedState(chat)

                chat.hideKeyboard()

                val historyIntent =
                    Intent(chat, InputActivity::class.java).apply {
                        // REORDER_TO_FRONT brings an existing InputActivity instance forward
                        // instead of stacking a new one.
                        flags =
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    }

                // Zero for both animation resources, so the switch shows no transition.
                chat.startActivity(
                    historyIntent,
                    android.app.ActivityOptions.makeCustomAnimation(
                        chat,
                        0,
                        0
                    ).toBundle()
                )
            }

            1 -> {

                // Mode 1 always goes to InputActivity with no drawer or flag checks, and the
                // handler stays enabled.
                val activity = owner as ClientHost

                val historyIntent =
                    Intent(activity, InputActivity::class.java).apply {
                        flags =
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    }

                activity.startActivity(
                    historyIntent,
                    android.app.ActivityOptions.makeCustomAnimation(
                        activity,
                        0,
                        0
                    ).toBundle()
                )
            }

            2 -> {

                val activity = owner as ResultActivity

                // Shown shortcut buttons come first: the input button's click runs if it is
                // visible, otherwise the chat button's. Back is handed on only when neither is
                // visible.
                if (
                    activity.openInputButton
                        .visibility == View.VISIBLE
                ) {

                    activity.openInputButton.performClick()
                    return
                }

                if (
                    activity.openChatButton
                        .visibility == View.VISIBLE
                ) {

                    activity.openChatButton.performClick()
                    return
                }

                enabled = false

                callback?.invoke()

                activity.onBackPressedDispatcher.onBackPressed()
            }

            3 -> {

                val activity = owner as DetailsActivity

                // Unlike modes 2 and 5, this branch never invokes callback.
                when {

                    activity.btnOpenInput.visibility == View.VISIBLE -> {

                        activity.btnOpenInput.performClick()
                    }

                    activity.btnOpenChat.visibility == View.VISIBLE -> {

                        activity.btnOpenChat.performClick()
                    }

                    else -> {

                        // Turns off before re-dispatching, as mode 0 does, so the press reaches
                        // the next callback instead of looping here.
                        enabled = false

                        activity.onBackPressedDispatcher.onBackPressed()
                    }
                }
            }

            4 -> {

                val activity = owner as Lq

                // Pending transactions run first, so backStackEntryCount includes entries
                // committed just before the press.
                activity.executePendingTransactions()

                if (activity.backStackEntryCount > 0) {

                    // The handler stays enabled after a pop. Example: with two entries, presses
                    // one and two each pop, press three only disables, and press four reaches the
                    // host's other callbacks.
                    activity.popBackStackImmediate()

                } else {

                    // The manager's own dispatcher is not public: the handler turns itself off so
                    // that the next press reaches the host's other callbacks.
                    enabled = false
                }
            }

            5 -> {

                // Same order as mode 2: input button, then chat button, then disable, callback and
                // re-dispatch.
                val activity = owner as SolutionActivity

                if (
                    activity.openInputButton
                        .visibility == View.VISIBLE
                ) {

                    activity.openInputButton.performClick()
                    return
                }

                if (
                    activity.openChatButton
                        .visibility == View.VISIBLE
                ) {

                    activity.openChatButton.performClick()
                    return
                }

                enabled = false

                callback?.invoke()

                activity.onBackPressedDispatcher.onBackPressed()
            }

            6 -> {

                val activity = owner as InputActivity

                // Touches the drawer layout before the drawer state is read
                activity.drawerLayout

                val navView = activity.navView

                // Checks run in order: drawer, then the more menu, then the keyboard, and only
                // then task navigation.
                if (activity.drawerLayout.isDrawerOpen(navView)) {

                    activity.drawerLayout.closeDrawers()
                    return
                }

                // While the more menu is open, the press is consumed and nothing else happens.
                if (activity.moreMenuOpened) {
                    return
                }

                // The keyboard path is taken only when the controller is initialized and its
                // button is both visible and enabled; visible is forced to true just before toggle
                // is called.
                if (
                    activity.keyboardController.initialized &&
                    activity.toggleKeyboardButton.visibility == View.VISIBLE &&
                    activity.toggleKeyboardButton.isEnabled
                ) {

                    activity.keyboardController.visible = true

                    activity.keyboardController.toggle()
                    return
                }

                // Stays null unless the first app task's base activity has a name that
                // isRealActivityTask accepts and that Class.forName can load.
                var topActivityClass: Class<*>? = null

                // An exception from the activity manager or from loading the class is caught,
                // leaving topActivityClass null.
                try {

                    val am =
                        activity.getSystemService(Context.ACTIVITY_SERVICE)
                                as android.app.ActivityManager

                    // Only the first entry of appTasks is examined, and only its base activity.
                    val topClassName =
                        am.appTasks
                            .firstOrNull()
                            ?.taskInfo
                            ?.baseActivity
                            ?.className

                    topActivityClass =
                        topClassName
                            ?.takeIf { isRealActivityTask(it) }
                            ?.let { Class.forName(it) }

                } catch (e: Exception) {

                    e.message
                }

                // Only a ChatActivity base leads back to a screen; null or any other class sends
                // the task to the back and finishes this activity together with those below it
                // that share its affinity.
                when (topActivityClass) {

                    ChatActivity::class.java -> {

                        // When this InputActivity is the task root it simply finishes; otherwise
                        // ChatActivity is brought to the front without animation.
                        if (
                            activity.isTaskRoot ||
                            topActivityClass == null
                        ) {

                            activity.finish()

                        } else {

                            val targetActivityIntent =
                                Intent(
                                    activity,
                                    topActivityClass
                                ).apply {
                                    flags =
                                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                }

                            activity.startActivity(
                                targetActivityIntent,
                                android.app.ActivityOptions.makeCustomAnimation(
                                    activity,
                                    0,
                                    0
                                ).toBundle()
                            )
                        }
                    }

                    else -> {

                        activity.moveTaskToBack(true)
                        activity.finishAffinity()
                    }
                }
            }

            7 -> {

                // Modes 7 and 8 just finish the activity. The handler is never disabled, so no
                // other callback sees these presses.
                val activity = owner as AboutActivity

                activity.finish()
            }

            8 -> {

                val activity = owner as HelpActivity

                activity.finish()
            }

            else -> {

                val activity = owner as WebViewActivity

                // Web history is walked back first; only when it is at its start does the press
                // finish WebViewActivity.
                if (activity.webView.canGoBack()) {

                    activity.webView.goBack()
                    return
                }

                activity.finish()
            }
        }
    }
}
