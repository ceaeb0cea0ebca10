/*
 * Turns the string a WebView returns after evaluating JavaScript into a value, then resumes a
 * waiting coroutine with it. The mode chosen at construction decides how the text is decoded. Mode
 * 0 yields a list of strings. Modes 1 to 3 pass the unquoted text to IN.t. Any other mode forwards
 * the raw text. In modes 0 to 3, a decoding failure resumes with an empty list or null instead of
 * propagating.
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.webkit.ValueCallback;

import kotlinx.coroutines.CancellableContinuation;

import java.util.ArrayList;

import org.json.JSONArray;

public final class JsResultCallback implements ValueCallback<String> {
    public final int mode;

    /**
     * Continuation of the caller waiting on the script; it is resumed with the decoded value or
     * with a fallback.
     */
    public final CancellableContinuation callback;

    public JsResultCallback(CancellableContinuation resultChannel, int i) {
        this.mode = i;
        this.callback = resultChannel;
    }

    @Override
    public final void onReceiveValue(String obj) {
        String str = (String) obj;
        switch (this.mode) {
            case 0:
                String y;
                EmptyList emptyList = EmptyList.INSTANCE;
                try {
                    // A Java null, the literal text null and an empty JSON array all give an empty
                    // list without any parsing.
                    if (str == null || Intrinsics.areEqual(str, "null") || Intrinsics.areEqual(str, "[]")) {
                        this.callback.resumeWith(emptyList);
                        break;
                    }
                    // Strips every leading and trailing double quote, then unescapes the inner
                    // quotes. For example, the quoted text "[\"a\",\"b\"]" becomes ["a","b"] and
                    // yields the two strings a and b.
                    y = StringsKt.replace(StringsKt.trim(str, '\"'), "\\\"", "\"", false);
                    JSONArray jSONArray = new JSONArray(y);
                    ArrayList arrayList = new ArrayList();
                    int length = jSONArray.length();
                    int index = 0;
                    while (index < length) {
                        String string = jSONArray.getString(index);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        arrayList.add(string);
                        index++;
                    }
                    this.callback.resumeWith(arrayList);
                } catch (Exception unused) {
                    this.callback.resumeWith(emptyList);
                }
                break;
            case 1:
                Object l = null;
                String obj2;
                try {
                    if (str != null) {
                        // Removes one pair of surrounding quotes only when both ends have one,
                        // then trims whitespace. For example, a quoted abc becomes abc, while text
                        // quoted on one side only keeps its quote.
                        obj2 = StringsKt.trim(StringsKt.removeSurrounding(str, "\"")).toString();
                    } else {
                        obj2 = null;
                    }
                    if (obj2 != null) {
                        l = IN.t(obj2);
                    }
                    // Resumes with null when no string arrived; an exception thrown while decoding
                    // also resumes with null.
                    this.callback.resumeWith(l);
                } catch (Exception unused2) {
                    this.callback.resumeWith(null);
                }
                break;
            case 2:
                Object d = null;
                String obj3;
                try {
                    if (str != null) {
                        obj3 = StringsKt.trim(StringsKt.removeSurrounding(str, "\"")).toString();
                    } else {
                        obj3 = null;
                    }
                    if (obj3 != null) {
                        d = IN.t(obj3);
                    }
                    this.callback.resumeWith(d);
                } catch (Exception unused3) {
                    this.callback.resumeWith(null);
                }
                break;
            case 3:
                Object f = null;
                String obj4;
                try {
                    if (str != null) {
                        obj4 = StringsKt.trim(StringsKt.removeSurrounding(str, "\"")).toString();
                    } else {
                        obj4 = null;
                    }
                    if (obj4 != null) {
                        f = IN.t(obj4);
                    }
                    this.callback.resumeWith(f);
                } catch (Exception unused4) {
                    this.callback.resumeWith(null);
                }
                break;
            default:
                // Only this branch checks that the continuation is still active before resuming
                // it; a null result is forwarded as an empty string.
                if (this.callback.isActive()) {
                    String str5 = str;
                    if (str5 == null) {
                        str5 = "";
                    }
                    this.callback.resumeWith(str5);
                    return;
                }
                return;
        }
    }
}
