/*
 * Coroutine body that reads expression data from a JSON string and adds one chip per usable entry
 * to the chat screen. It parses key as a JSON array and keeps entries whose type maps to -2 and
 * whose result has both text and latex. It rewrites that text into display symbols and removes the
 * expressions_data extra from the intent once the whole array is done. Any exception stops the
 * loop, keeps the chips already added and leaves the extra in place.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import android.content.Intent;

import com.galrenor.ai.ChatActivity;

import java.util.Iterator;
import java.util.List;

public final class ExpressionsParseCoroutine extends LambdaBase2 implements PairMapper {
    public final String key;
    public final Intent intent;
    public final ChatActivity scope;

    public ExpressionsParseCoroutine(String str, Intent intent, ChatActivity chatActivity, Continuation continuation) {
        super(2, continuation);
        this.key = str;
        this.intent = intent;
        this.scope = chatActivity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // The scope argument is not used. Each call makes a new instance with the same key, intent
        // and activity, bound to the given continuation.
        return new ExpressionsParseCoroutine(this.key, this.intent, this.scope, continuation);
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        // Runs the body at once with Unit as its input. The body has no suspension points, so it
        // runs to completion in this call.
        return ((ExpressionsParseCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            JsonElement element = Json.Default.parseToJsonElement(this.key);
            JsonArray array;
            if (element instanceof JsonArray) {
                array = (JsonArray) element;
            } else {
                array = null;
            }
            // Valid JSON that is not an array ends here without removing the extra. Invalid JSON
            // throws and is caught below.
            if (array == null) {
                return Unit.INSTANCE;
            }
            List items = array;
            items.size();
            ChatActivity scope = this.scope;
            Iterator iterator = items.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object item = iterator.next();
                int nextIndex = index + 1;
                // index is only checked for overflow; its value is not used in any other way.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // getJsonObject and getJsonPrimitive throw when an element has a different JSON
                // shape. That ends the whole loop through the catch, not just this entry.
                JsonObject entry = JsonElementKt.getJsonObject((JsonElement) item);
                JsonElement typeElement = (JsonElement) entry.get("type");
                String typeText;
                Integer type;
                // getContentOrNull yields null for a JSON null literal, so such a type counts as
                // missing.
                if (typeElement != null && (typeText = JsonElementKt.getContentOrNull(JsonElementKt.getJsonPrimitive(typeElement))) != null) {
                    type = IN.s(typeText);
                } else {
                    type = null;
                }
                // Only entries of type -2 carry a text/latex result
                if (type != null && type.intValue() == -2) {
                    JsonElement resultElement = (JsonElement) entry.get("result");
                    JsonObject result;
                    if (resultElement != null) {
                        result = JsonElementKt.getJsonObject(resultElement);
                    } else {
                        result = null;
                    }
                    if (result != null) {
                        JsonElement textElement = (JsonElement) result.get("text");
                        String text;
                        if (textElement != null) {
                            text = JsonElementKt.getContentOrNull(JsonElementKt.getJsonPrimitive(textElement));
                        } else {
                            text = null;
                        }
                        JsonElement latexElement = (JsonElement) result.get("latex");
                        String latex;
                        if (latexElement != null) {
                            latex = JsonElementKt.getContentOrNull(JsonElementKt.getJsonPrimitive(latexElement));
                        } else {
                            latex = null;
                        }
                        if (text != null && latex != null) {
                            // The replacements run in order: inf becomes ∞; '1, '2 and '3 become
                            // one, two and three primes; *degree becomes °; and del( becomes d(.
                            // For example, "f'2(x)*degree" becomes "f''(x)°" before
                            // prepareExpressionText sees it.
                            String displayText = AppHelpers2.prepareExpressionText(scope,
                                    StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(text, "inf", "\u221e", false), "'1", "'", false), "'2", "''", false), "'3",
                                    "'''", false), "*degree", "\u00b0", false), "del(", "d(", false));
                            AppHelpers2.addExpressionChip(scope, new ExpressionAttachmentData(displayText, latex));
                        }
                    }
                }
                index = nextIndex;
            }
            // Reached only after every entry has been processed without an exception.
            this.intent.removeExtra("expressions_data");
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
