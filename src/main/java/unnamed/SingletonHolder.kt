package unnamed

/** The one LanguageManager, made on first use from the language the Application reports. */
object SingletonHolder {
    @JvmField var languageSource: () -> String = { "" }

    @JvmField val instance: Lazy<LanguageManager> = lazy { LanguageManager(languageSource()) }
}
