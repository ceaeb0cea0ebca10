package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The app's current language, as a state that Settings updates when the user picks another. */
class LanguageManager(initialLanguage: String) {
    @JvmField val languageState = LanguageState(initialLanguage)

    class LanguageState(initialLanguage: String) {
        private val state = MutableStateFlow(initialLanguage)
        val language: StateFlow<String> get() = state

        fun update(language: String) {
            state.value = language
        }
    }
}
