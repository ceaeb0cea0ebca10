package com.galrenor

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.ActivityTracker
import unnamed.LocaleHelper
import unnamed.SignatureGuard
import unnamed.SingletonHolder
import unnamed.TypefaceUtils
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
        TypefaceUtils.applySavedTheme(this)
        SingletonHolder.languageSource = { LocaleHelper.getSavedLanguage(this) }
        registerActivityLifecycleCallbacks(ActivityTracker())
        appScope.launch { SignatureGuard(this@cas).guard() }
        appScope.launch { checkAppDebuggable(this@cas, appScope) }
    }
}
