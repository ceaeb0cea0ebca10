package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The app-wide LanguageManager, made on first use. */
public final class SingletonHolder {
    public static final Lazy<LanguageManager> instance = LazyKt.lazy(LanguageManager::new);

    private SingletonHolder() {
    }
}
