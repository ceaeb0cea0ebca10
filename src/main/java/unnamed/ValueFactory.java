/*
 * Produces one value per kind through the no-argument invoke, so each static instance acts as a
 * factory. invoke switches on kind to build or fetch the value. The values include a random
 * number, JSON configurations, serializer descriptors, TensorFlow Lite interpreters, an image
 * loader, a float table, a tokenizer read from configuration JSON, and strings recovered by Base64
 * decoding or a repeating XOR key. The interpreter, image-loader and tokenizer kinds read
 * OcrRecognizer.appContext, and three of them throw when it is unset.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;
import org.tensorflow.lite.Interpreter;
import java.util.concurrent.ThreadLocalRandom;

import android.content.Context;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ValueFactory extends LambdaBase implements Function0 {
    /**
     * The first constructor argument goes to the base class and is 0 for every constant. The
     * second selects the invoke case, and 22 lands in the default branch.
     */
    public static final ValueFactory EMPTY_SET = new ValueFactory(0, 0);
    public static final ValueFactory RANDOM_PORT = new ValueFactory(0, 1);
    public static final ValueFactory STRING_TABLE = new ValueFactory(0, 2);
    public static final ValueFactory SEARCH_TABLE = new ValueFactory(0, 3);
    public static final ValueFactory FILE_LIST = new ValueFactory(0, 4);
    public static final ValueFactory CONTACT_INFO = new ValueFactory(0, 5);
    public static final ValueFactory FONT_SPEC = new ValueFactory(0, 6);
    public static final ValueFactory PATH_BUILDER = new ValueFactory(0, 7);
    public static final ValueFactory BUFFER_POOL = new ValueFactory(0, 8);
    public static final ValueFactory ASSET_READER = new ValueFactory(0, 9);
    public static final ValueFactory CACHE_KEY = new ValueFactory(0, 10);
    public static final ValueFactory LOCALE_MAP = new ValueFactory(0, 11);
    public static final ValueFactory THEME_CACHE = new ValueFactory(0, 12);
    public static final ValueFactory MODEL_LOADER = new ValueFactory(0, 13);
    public static final ValueFactory TEXT_ENCODER = new ValueFactory(0, 14);
    public static final ValueFactory IMAGE_LOADER = new ValueFactory(0, 15);
    public static final ValueFactory GAIN_CURVE = new ValueFactory(0, 16);
    public static final ValueFactory SETTINGS_MAP = new ValueFactory(0, 17);
    public static final ValueFactory PREF_STORE = new ValueFactory(0, 18);
    public static final ValueFactory RESULT_BUILDER = new ValueFactory(0, 19);
    public static final ValueFactory PARSER_CONFIG = new ValueFactory(0, 20);
    public static final ValueFactory ROUTE_TABLE = new ValueFactory(0, 21);
    public static final ValueFactory LOG_FORMAT = new ValueFactory(0, 22);
    public final int kind;

    public ValueFactory(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke() {
        // max starts at 1, so the interpreter kinds use one thread when availableProcessors
        // reports less than 1.
        int max = 1;
        switch (this.kind) {
            case 0: {
                Set set = new LinkedHashSet<>();
                // Kinds 0 and 21 build identical one-element LinkedHashSets holding the joined
                // strings, and a new set is made on each call.
                set.add(ArraysKt.joinToString(new String[]{"", "", "", "", "", "", "", ""}, "", "", "", -1, "", null));
                return set;
            }
            case 1:
                // nextInt(2147418112) yields 0 to 2147418111. Adding 65536 gives 65536 up to
                // Integer.MAX_VALUE (2147483647), so the sum never overflows.
                return Integer.valueOf(ThreadLocalRandom.current().nextInt(2147418112) + 65536);
            case 2:
                // Seventeen ButtonAction entries are built with indices 0 to 16 in order. Each
                // label is joined from its parts by TextParts.concat.
                return new ButtonAction[]{new ButtonAction(TextParts.concat("", ""), 0), new ButtonAction(TextParts.concat("", ""), 1), new ButtonAction(TextParts.concat("", ""), 2), new ButtonAction(TextParts.concat("", "", ""), 3), new ButtonAction(TextParts.concat("", "", ""), 4), new ButtonAction(TextParts.concat("", ""), 5), new ButtonAction(TextParts.concat("", ""), 6), new ButtonAction(TextParts.concat("", ""), 7), new ButtonAction(TextParts.concat("", ""), 8), new ButtonAction(TextParts.concat("", "", ""), 9), new ButtonAction(TextParts.concat("", "", "", ""), 10), new ButtonAction(TextParts.concat(""), 11), new ButtonAction(TextParts.concat("", ""), 12), new ButtonAction(TextParts.concat("", "", "", ""), 13), new ButtonAction(TextParts.concat("", "", ""), 14), new ButtonAction(TextParts.concat("", "", "", ""), 15), new ButtonAction(TextParts.concat("", ""), 16)};
            case 3: {
                // Base64 flag 0 is DEFAULT, and the bytes are read as UTF-8. Kind 4 repeats these
                // steps.
                byte[] decode = Base64.decode("", 0);
                Intrinsics.checkNotNullExpressionValue(decode, "");
                Charset charset = Charsets.UTF_8;
                return new String(decode, charset);
            }
            case 4: {
                byte[] decode = Base64.decode("", 0);
                Intrinsics.checkNotNullExpressionValue(decode, "");
                Charset charset = Charsets.UTF_8;
                return new String(decode, charset);
            }
            case 5:
                try {
                    // All three getDeclaredField lookups must succeed to get a new
                    // InputMethodCleaner. A missing field returns the shared DISABLED instance.
                    // Other reflection failures are not caught here, such as a SecurityException
                    // from setAccessible.
                    InputMethodManager.class.getDeclaredField("").setAccessible(true);
                    InputMethodManager.class.getDeclaredField("").setAccessible(true);
                    InputMethodManager.class.getDeclaredField("").setAccessible(true);
                    return new InputMethodCleaner();
                } catch (NoSuchFieldException e) {
                    return InputMethodCleaner.DISABLED;
                }
            case 6:
                // Kinds 6 and 20 both start from Json.Default and apply a settings block from
                // ModeFunction.Companion. The only difference is which block each one takes.
                return JsonKt.Json(Json.Default, (Function1) ModeFunction.Companion.getJsonSettings());
            case 7:
                // Kinds 7 to 11 return serial descriptors, and kind 9 creates a new JsonLiteral
                // string descriptor on each call. Kind 12 returns JsonNullSerializer itself rather
                // than its descriptor.
                return JsonPrimitiveSerializer.INSTANCE.getDescriptor();
            case 8:
                return JsonNullSerializer.INSTANCE.getDescriptor();
            case 9:
                return SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING.INSTANCE);
            case 10:
                return JsonObjectSerializer.INSTANCE.getDescriptor();
            case 11:
                return JsonArraySerializer.INSTANCE.getDescriptor();
            case 12:
                return JsonNullSerializer.INSTANCE;
            case 13: {
                // OcrRecognizer.appContext must be set before this kind is requested. Otherwise an
                // UninitializedPropertyAccessException is thrown, and the throw null after it is
                // never reached.
                Context context = OcrRecognizer.appContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("");
                    throw null;
                }
                // The asset name comes from OcrRecognizer.decodeXor over maskedNameB. It is passed
                // to AppUtils.loadAssetBuffer together with the two numeric arguments.
                ByteBuffer modelBuffer = AppUtils.loadAssetBuffer(context, OcrRecognizer.decodeXor(OcrRecognizer.maskedNameB), 256, 17408);
                Interpreter.Options options = new Interpreter.Options();
                options.setUseXNNPACK(true);
                int availableProcessors = Runtime.getRuntime().availableProcessors();
                if (availableProcessors >= 1) {
                    max = availableProcessors;
                }
                // Threads are capped at 4. An 8-core device gets 4, and a 2-core device gets 2.
                options.setNumThreads(max > 4 ? 4 : max);
                Interpreter interpreter = new Interpreter(modelBuffer, options);
                // Tensors are allocated before the interpreter is returned, so a model that cannot
                // allocate fails here rather than at first use.
                interpreter.allocateTensors();
                return interpreter;
            }
            case 14: {
                Context context = OcrRecognizer.appContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("");
                    throw null;
                }
                ByteBuffer modelBuffer = AppUtils.loadAssetBuffer(context, OcrRecognizer.decodeXor(OcrRecognizer.maskedNameA), 256, 65280);
                Interpreter.Options options = new Interpreter.Options();
                // Same as kind 13, except that it uses maskedNameA, different loader arguments and
                // no XNNPACK.
                options.setUseXNNPACK(false);
                int availableProcessors = Runtime.getRuntime().availableProcessors();
                if (availableProcessors >= 1) {
                    max = availableProcessors;
                }
                options.setNumThreads(max > 4 ? 4 : max);
                Interpreter interpreter = new Interpreter(modelBuffer, options);
                interpreter.allocateTensors();
                return interpreter;
            }
            case 15: {
                Context context = OcrRecognizer.appContext;
                if (context != null) {
                    // Each call builds a new BitmapLoader over the stored context, and a missing
                    // context throws instead.
                    return new BitmapLoader(context);
                }
                Intrinsics.throwUninitializedPropertyAccessException("");
                throw null;
            }
            case 16:
                float[] shifted = new float[256];
                for (int i = 0; i < 256; i++) {
                    // The first pass gives i × 0.003921569 − 0.7931, which is roughly i/255 −
                    // 0.7931. The second pass multiplies by 5.75374. For i = 255 this is about
                    // 0.2069 × 5.75374 ≈ 1.1905, and for i = 0 about −4.5633.
                    shifted[i] = (((float) i) * 0.003921569f) - 0.7931f;
                }
                float[] scaled = new float[256];
                for (int i2 = 0; i2 < 256; i2++) {
                    scaled[i2] = shifted[i2] * 5.75374f;
                }
                return scaled;
            case 17: {
                Context context = OcrRecognizer.appContext;
                // ModelConfig.rawJson is a kotlin Lazy, so the JSON text is produced on its first
                // getValue and reused afterwards.
                String value = (String) ModelConfig.rawJson.getValue();
                // The text must parse to a JSON object, or getJsonObject throws. The outer section
                // is looked up next and must also be an object when present.
                JsonElement outerSection = (JsonElement) JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(value)).get("");
                JsonObject outerFields = null;
                if (outerSection != null) {
                    outerFields = JsonElementKt.getJsonObject(outerSection);
                }
                if (outerFields != null) {
                    JsonElement innerSection = (JsonElement) outerFields.get("");
                    if (innerSection != null) {
                        Map content = JsonElementKt.getJsonObject(innerSection);
                        int c0 = MapsKt.mapCapacity(content.size());
                        LinkedHashMap linkedHashMap = new LinkedHashMap(c0);
                        for (Map.Entry entry : (Set<Map.Entry>) content.entrySet()) {
                            // Every value in the inner object must be a JSON primitive whose
                            // content parses as an int. Both "12" and 12 become 12, while "x"
                            // throws NumberFormatException. Key order is kept.
                            linkedHashMap.put(entry.getKey(), Integer.valueOf(Integer.parseInt(JsonElementKt.getJsonPrimitive((JsonElement) entry.getValue()).getContent())));
                        }
                        return new Tokenizer(linkedHashMap);
                    }
                }
                // Reached when either the outer or the inner section is missing.
                throw new IllegalStateException("");
            }
            case 18:
                return new PrefStore();
            case 19:
                // Builds an EnumSerializer for AlignmentPosition by hand. Each constant takes the
                // name at its index in names, or its own name() when the index is past the array.
                // Any non-null annotation array at that index is pushed onto the element just
                // added.
                AlignmentPosition[] values = AlignmentPosition.values();
                String[] names = {"", "", ""};
                Annotation[][] annotations = {null, null, null};
                Intrinsics.checkNotNullParameter(values, "");
                EnumDescriptor descriptor = new EnumDescriptor("", values.length);
                int i3 = 0;
                for (AlignmentPosition alignmentPosition : values) {
                    int i4 = i3 + 1;
                    String str = (String) ArraysKt.getOrNull(names, i3);
                    if (str == null) {
                        str = alignmentPosition.name();
                    }
                    descriptor.addElement(str, false);
                    Annotation[] elementAnnotations = (Annotation[]) ArraysKt.getOrNull(annotations, i3);
                    if (elementAnnotations != null) {
                        int length = elementAnnotations.length;
                        int i5 = 0;
                        while (i5 < length) {
                            Annotation annotation = elementAnnotations[i5];
                            Intrinsics.checkNotNullParameter(annotation, "");
                            descriptor.pushAnnotation(annotation);
                            i5++;
                        }
                    }
                    i3 = i4;
                }
                // The serial name is read back from the descriptor, so the serializer and
                // descriptor agree.
                return new EnumSerializer(descriptor.getSerialName(), values, descriptor);
            case 20:
                return JsonKt.Json(Json.Default, (Function1) ModeFunction.Companion.getJsonConfig());
            case 21: {
                Set set = new LinkedHashSet<>();
                set.add(ArraysKt.joinToString(new String[]{"", "", "", "", "", "", "", ""}, "", "", "", -1, "", null));
                return set;
            }
            // Kind 22 and any unlisted value end here. The decoded bytes are XORed with a 17-byte
            // key that repeats, so byte 17 uses key[0] and byte 35 uses key[1]. The result is read
            // as UTF-8.
            default: {
                byte[] encoded = Base64.decode("", 0);
                Lazy lazyHolder = ModelConfig.rawJson;
                int[] keyCodes = {};
                byte[] key = new byte[17];
                for (int i8 = 0; i8 < 17; i8++) {
                    // Each key byte is its code minus 42, truncated to a byte.
                    key[i8] = (byte) (((byte) keyCodes[i8]) - 42);
                }
                Lazy lazyHolder2 = ModelConfig.rawJson;
                Intrinsics.checkNotNull(encoded);
                byte[] decoded = new byte[encoded.length];
                int length2 = encoded.length;
                for (int i9 = 0; i9 < length2; i9++) {
                    decoded[i9] = (byte) (encoded[i9] ^ key[i9 % 17]);
                }
                // The key array is zeroed once decoding finishes, so the key bytes do not stay in
                // it.
                Arrays.fill(key, 0, 17, (byte) 0);
                Charset charset = Charsets.UTF_8;
                return new String(decoded, charset);
            }
        }
    }
}
