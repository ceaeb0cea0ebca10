/*
 * Static helpers plus two abstract font callbacks and an instance method that posts to the main
 * thread. The helpers check arguments and build a kotlinx serialization descriptor. They also
 * escape bytes into a quoted-literal form and check whether app tracing is enabled, using a
 * reflective fallback cached in static fields. The rest tag a view with its back-press dispatcher
 * owner and run a coroutine block directly, completing the outer scope coroutine with its result.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.view.View;

import androidx.activity.OnBackPressedDispatcherOwner;

import com.galrenor.R;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

public abstract class Utils {

    public static final int NONE = 0;
    /**
     * Cached by isTraceEnabled on its first reflective lookup together with traceTagApp; they stay
     * null and 0 until then.
     */
    public static Method isTagEnabledMethod;
    public static long traceTagApp;

    public static final SerialDescriptor createSerialDescriptor(String serialName, SerialKind kind, SerialDescriptor[] typeParameters, Function1 builder) {
        Intrinsics.checkNotNullParameter(serialName, "serialName");
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Throws for an empty or whitespace-only name.
        if (!!StringsKt.isBlank(serialName)) {
            throw new IllegalArgumentException("Blank serial names are prohibited".toString());
        }
        // Class kinds must be built with buildClassSerialDescriptor, so CLASS is rejected here
        // before any building starts.
        if (!!Intrinsics.areEqual(kind, StructureKind.CLASS.INSTANCE)) {
            throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead".toString());
        }
        // builder fills the descriptor builder first, so the element count includes everything it
        // added.
        return SerialDescriptorsKt.buildSerialDescriptor(serialName, kind, typeParameters, builder);
    }

    public static void requireArgument(String str, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    /**
     * Zero passes; only negative values throw, and they throw without a message.
     */
    public static void requireNonNegative(int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Subclasses receive either the fetched Typeface or an int failure code; postToMainLooper can
     * deliver a code on the main thread.
     */
    public abstract void onFontRequestFailed(int i);

    public abstract void onFontRetrieved(Typeface typeface);

    // Escapes quotes, backslashes and control bytes; other non-printable bytes become octal escapes.
    public static String escapeString(ByteString keyParameters) {
        // The capacity is only a starting size; escapes make the output longer than the input.
        StringBuilder sb = new StringBuilder(keyParameters.size());
        for (int i = 0; i < keyParameters.size(); i++) {
            int value = keyParameters.byteAt(i);
            String escaped;
            switch (value) {
                case 7:
                    escaped = "\\a";
                    break;
                case 8:
                    escaped = "\\b";
                    break;
                case 9:
                    escaped = "\\t";
                    break;
                case 10:
                    escaped = "\\n";
                    break;
                case 11:
                    escaped = "\\v";
                    break;
                case 12:
                    escaped = "\\f";
                    break;
                case 13:
                    escaped = "\\r";
                    break;
                case 34:
                    escaped = "\\\"";
                    break;
                case 39:
                    escaped = "\\'";
                    break;
                case 92:
                    escaped = "\\\\";
                    break;
                default:
                    // Bytes are signed, so anything at or above 0x80 arrives negative and falls
                    // here. Three octal digits are then taken from bits 7-6, 5-3 and 2-0. For
                    // example, byte 0xE9 is -23 as an int and gives 3, 5 and 1, so it becomes
                    // "\351"; byte 0 becomes "\000".
                    if (value < 32 || value > 126) {
                        sb.append('\\');
                        sb.append((char) ((value >>> 6 & 3) + 48));
                        sb.append((char) ((value >>> 3 & 7) + 48));
                        value = (value & 7) + 48;
                    }
                    sb.append((char) value);
                    // Skips the shared append of escaped, because this character has already been
                    // written.
                    continue;
            }
            sb.append(escaped);
        }
        return sb.toString();
    }

    public static boolean isTraceEnabled() {
        try {
            // With no cached method, Trace.isEnabled is tried first. Where that class or method is
            // missing, the error is swallowed and the reflective path below runs. Once the method
            // is cached, later calls go straight to the reflective invoke.
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoClassDefFoundError | NoSuchMethodError ignored) {
        }
        boolean enabled;
        try {
            if (isTagEnabledMethod == null) {
                // The tag and the method are looked up together once, so later calls reuse both.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            enabled = (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            // Exceptions thrown inside isTagEnabled propagate: RuntimeExceptions unchanged, others
            // wrapped in a RuntimeException. Reflection failures such as a missing field or method
            // just make the result false.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (!(cause instanceof RuntimeException)) {
                    throw new RuntimeException(cause);
                }
                throw ((RuntimeException) cause);
            }
            enabled = false;
        }
        return enabled;
    }

    public void postToMainLooper(int i) {
        // Wraps i and this in a UiRunnable posted to the main looper's queue, so it runs later on
        // the main thread rather than inline.
        new Handler(Looper.getMainLooper()).post(new UiRunnable(i, 2, this));
    }

    public static final void setViewTreeBackPressedOwner(View view, OnBackPressedDispatcherOwner onBackPressedDispatcherOwner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
        // Stored as a view tag under the dispatcher-owner id, so a lookup by that id on this view
        // returns the owner.
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);
    }

    /**
     * Runs block directly with inner and outer. A thrown error becomes a CompletedExceptionally, so it
     * passes through makeCompletingOnce like a normal result.
     */
    public static final Object runInCoroutine(ScopeCoroutine outer, ScopeCoroutine inner, Function2 block) {
        Object result;
        try {
            try {
                // Checks that block can be cast to a two-argument function before calling it.
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                // inner goes first and outer second, matching a suspend block's
                // receiver-then-continuation order.
                result = block.invoke(inner, outer);
            } catch (Throwable th) {
                result = new CompletedExceptionally(th, false);
            }
            Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A suspended block's marker is returned unchanged, and the same marker is returned
            // when makeCompletingOnce gives COMPLETING_WAITING_CHILDREN.
            if (result == obj) {
                return obj;
            }
            Object t = outer.makeCompletingOnce$kotlinx_coroutines_core(result);
            if (t == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                return obj;
            }
            if (!(t instanceof CompletedExceptionally)) {
                // unboxState unwraps an incomplete-state box so the caller gets the plain value.
                return JobSupportKt.unboxState(t);
            }
            // A CompletedExceptionally coming back from makeCompletingOnce is turned into a throw of its stored
            // throwable.
            throw ((CompletedExceptionally) t).cause;
        } catch (Throwable th2) {
            // Any Throwable caught here, including the stored cause thrown just above, leaves
            // unchanged through rethrow.
            throw rethrow(th2);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable, checked or not, be thrown without declaring
     * it. It always throws, so callers can write "throw rethrow(t)" to satisfy the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
