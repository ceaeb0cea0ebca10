package unnamed

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent

/**
 * The start screen: the launcher (the "input" screen) opens the screen that the default_screen
 * preference names on top of itself, "calculator" or "ai_chat", without animation, so their home
 * and calculator actions bring the launcher back to the front. The restart after a theme change
 * (extra_theme_changed) stays on the launcher.
 */
fun openDefaultScreen(context: Context) {
    val activity = context as? Activity ?: return
    if (activity.intent?.getBooleanExtra("extra_theme_changed", false) == true) return
    val screen = activity.getSharedPreferences(activity.packageName + "_preferences", 0).getString("default_screen", "input")
    val target = when (screen) {
        "calculator" -> "com.galrenor.calculator.CalculatorActivity"
        "ai_chat" -> "com.galrenor.ai.ChatActivity"
        else -> return
    }
    activity.startActivity(Intent().setClassName(activity, target), ActivityOptions.makeCustomAnimation(activity, 0, 0).toBundle())
}
