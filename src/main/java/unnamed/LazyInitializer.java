package unnamed;

import android.content.Context;

import com.galrenor.database.AppDatabase;

import kotlin.jvm.functions.Function0;

/**
 * Makes a lazily created value, by kind: 1 the app's default preferences (for a Context), 5 the
 * database (for a HistoryController), 6 the inverse vocabulary (for a Tokenizer). Other kinds belong to other callers and make nothing yet.
 */
public final class LazyInitializer extends LambdaBase implements Function0 {
    public final int kind;
    public final Object owner;

    public LazyInitializer(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1:
                return AppUtils.getPrefs((Context) owner);
            case 5:
                return AppDatabase.getInstance(((HistoryController) owner).activity);
            case 6: {
                // The Tokenizer's inverse vocabulary, id to token, which decoding looks pieces up in.
                java.util.Map inverse = new java.util.LinkedHashMap();
                for (Object entry : ((Tokenizer) owner).vocab.entrySet()) {
                    inverse.put(((java.util.Map.Entry) entry).getValue(), ((java.util.Map.Entry) entry).getKey());
                }
                return inverse;
            }
            default:
                return null;
        }
    }
}
