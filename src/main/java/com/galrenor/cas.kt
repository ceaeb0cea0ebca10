package com.galrenor

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.ActivityTracker
import unnamed.LocaleHelper
import unnamed.SignatureGuard
import unnamed.SingletonHolder
import unnamed.checkAppDebuggable

/**
 * The Application: applies the saved theme, keeps the language state for the screens, tracks the
 * resumed activity, and starts the two guards (signature after 15 s, debuggable check every 9 s)
 * on the main dispatcher for the life of the process.
 */
class cas : Application() {
    @JvmField val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()
        applySavedTheme()
        SingletonHolder.languageSource = { LocaleHelper.getSavedLanguage(this) }
        registerActivityLifecycleCallbacks(ActivityTracker())
        appScope.launch { SignatureGuard(this@cas).guard() }
        appScope.launch { checkAppDebuggable(this@cas, appScope) }
    }

    /**
     * The night mode of the app_theme preference ("system", "light", else dark), as
     * TypefaceUtils.applySavedTheme sets it; call that instead once TypefaceUtils compiles.
     */
    private fun applySavedTheme() {
        val theme = getSharedPreferences(packageName + "_preferences", 0).getString("app_theme", "system")
        AppCompatDelegate.setDefaultNightMode(
            when (theme) {
                "system" -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                "light" -> AppCompatDelegate.MODE_NIGHT_NO
                else -> AppCompatDelegate.MODE_NIGHT_YES
            }
        )
    }
}
