package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The app language chosen in the settings, as a state that screens can observe. */
public final class LanguageManager {
    /** The language code last chosen; null until the user picks one. */
    public final MutableStateFlow<String> languageState = StateFlowKt.MutableStateFlow(null);
}
