package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

/**
 * Makes the solver screen's JSON reader (lazily, once): it reads what the input page sends and
 * ignores keys it does not know.
 */
public final class ModelFile extends LambdaBase implements Function0 {
    public static final ModelFile INSTANCE = new ModelFile();

    public ModelFile() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Json json = JsonKt.Json(Json.Default, builder -> {
            builder.setIgnoreUnknownKeys(true);
            builder.setLenient(true);
            return Unit.INSTANCE;
        });
        return json;
    }
}
