package unnamed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.view.View;

import com.galrenor.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class Utils {

    public static final int NONE = 0;
    public static Method isTagEnabledMethod;
    public static long traceTagApp;

    /**
     * Builds a descriptor for a non-class kind. Blank names and Kinds.CLASS are rejected before
     * builder runs.
     */
    public static final GeneratedSerialDescriptor createSerialDescriptor(String serialName, PreferencesHelper kind, kL[] typeParameters, Ar builder) {
        Gv.l(serialName, "serialName");
        Gv.l(builder, "builder");
        if (!!StringUtils2.isBlank(serialName)) {
            throw new IllegalArgumentException("Blank serial names are prohibited".toString());
        }
        if (!!Gv.d(kind, Kinds.CLASS)) {
            throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead".toString());
        }
        Ph descriptorBuilder = new Ph(serialName);
        // builder fills descriptorBuilder first, so the element count taken from c.size() includes
        // everything it added.
        builder.k(descriptorBuilder);
        return new GeneratedSerialDescriptor(serialName, kind, descriptorBuilder.c.size(), CollectionUtils.asList(typeParameters), descriptorBuilder);
    }

    public static void requireArgument(String str, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    /**
     * Zero passes. Only negative values throw, and the exception carries no message.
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

    public abstract void onFontRequestFailed(int i);

    public abstract void onFontRetrieved(Typeface typeface);

    // Escapes quotes, backslashes and control bytes; other non-printable bytes become octal escapes.
    public static String escapeString(KeyParameters keyParameters) {
        StringBuilder sb = new StringBuilder(keyParameters.size());
        for (int i = 0; i < keyParameters.size(); i++) {
            int value = keyParameters.charAt(i);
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
                    // Worked example: byte 200 becomes \310, since 200 = 3*64 + 1*8 + 0. A tab is
                    // handled by its own case and becomes \t.
                    if (value < 32 || value > 126) {
                        sb.append('\\');
                        sb.append((char) ((value >>> 6 & 3) + 48));
                        sb.append((char) ((value >>> 3 & 7) + 48));
                        value = (value & 7) + 48;
                    }
                    sb.append((char) value);
                    continue;
            }
            sb.append(escaped);
        }
        return sb.toString();
    }

    /**
     * Calls Trace.isEnabled while no reflective method is cached. If that API is absent, it falls
     * back to isTagEnabled(TRACE_TAG_APP), found by reflection.
     */
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoClassDefFoundError | NoSuchMethodError ignored) {
        }
        boolean enabled;
        try {
            // The field and method are looked up once and cached in statics for later calls.
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            enabled = (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            // Errors thrown inside isTagEnabled are unwrapped: a RuntimeException is rethrown as
            // is and anything else is wrapped. Any other reflection failure returns false.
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
        // Always posts, even when already on the main thread, so the runnable runs later rather
        // than inline.
        new Handler(Looper.getMainLooper()).post(new UiRunnable(i, 2, this));
    }

    public static final void setViewTreeBackPressedOwner(View view, BackPressedOwner onBackPressedDispatcherOwner) {
        Gv.l(view, "<this>");
        Gv.l(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
        // Replaces any owner previously stored under this tag.
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);
    }

    /**
     * Runs block directly with inner and outer. A thrown error becomes a DerivedState, so it
     * passes through tryResume like a normal result.
     */
    public static final Object runInCoroutine(Coroutine outer, Coroutine inner, Er block) {
        Object result;
        try {
            try {
                CoroutineLauncher.enterCoroutine(2, block);
                result = block.i(inner, outer);
            } catch (Throwable th) {
                result = new DerivedState(th, false);
            }
            Object obj = sk.COROUTINE_SUSPENDED;
            // A suspended block's marker is returned unchanged, and the same marker is returned
            // when tryResume gives Gv.j.
            if (result == obj) {
                return obj;
            }
            Object t = outer.tryResume(result);
            if (t == Gv.j) {
                return obj;
            }
            if (!(t instanceof DerivedState)) {
                return Gv.h0(t);
            }
            // A DerivedState coming back from tryResume is turned into a throw of its stored
            // throwable.
            throw ((DerivedState) t).setValue;
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    /**
     * The generic cast is erased, so checked throwables leave unwrapped. The return type exists
     * only so callers can write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
