package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The recognizer's tokenizer JSON as text, made once on first use by ValueFactory.LOG_FORMAT;
 * ValueFactory.SETTINGS_MAP builds the Tokenizer from it.
 */
public final class ModelConfig {
    public static final Lazy rawJson = LazyKt.lazy(ValueFactory.LOG_FORMAT);

    private ModelConfig() {
    }
}
