package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.savedstate.SavedStateRegistryOwner;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Field;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import kotlinx.serialization.descriptors.ContextAwareKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.modules.SerializersModule;

public abstract class AppUtils {
    public static Field cachedField;
    public static boolean cachedFieldResolved;
    public static Field staticField;
    public static boolean staticFieldResolved;
    public static Field cachedSecondField;
    public static boolean cachedSecondFieldResolved;
    public static Class cachedClass;
    public static boolean cachedClassResolved;
    public final int kind;

    public AppUtils() {
        this.kind = 2;
    }

    public static ExceptionIgnoringJob createBuilder() {
        return new ExceptionIgnoringJob(null);
    }

    /**
     * The asset fileName as a direct buffer in native byte order, as a TFLite Interpreter takes a
     * model. The two numbers are the callers' (256 and a per-model value); what they select is not
     * implied by the callers, so the asset's bytes are returned as stored.
     */
    public static java.nio.ByteBuffer loadAssetBuffer(Context context, String fileName, int first, int second) {
        try (java.io.InputStream in = context.getAssets().open(fileName)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            byte[] bytes = out.toByteArray();
            java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocateDirect(bytes.length).order(java.nio.ByteOrder.nativeOrder());
            buffer.put(bytes).rewind();
            return buffer;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    }

    public static boolean isContinuationByte(byte b) {
        // 0x80 to 0xBF are -128 to -65 as signed bytes.
        return b < -64;
    }

    public static final String readAll(Reader reader) {
        try {
            StringWriter stringWriter = new StringWriter();
            char[] buffer = new char[8192];
            while (true) {
                int read = reader.read(buffer);
                if (read >= 0) {
                    stringWriter.write(buffer, 0, read);
                } else {
                    String result = stringWriter.toString();
                    Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
                    return result;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static final void setSavedStateOwner(View view, SavedStateRegistryOwner savedStateOwner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(R.id.view_tree_saved_state_registry_owner, savedStateOwner);
    }

    public static final SerialDescriptor unwrapNullable(SerialDescriptor descriptor, SerializersModule module) {
        Intrinsics.checkNotNullParameter(descriptor, "<this>");
        Intrinsics.checkNotNullParameter(module, "module");
        if (Intrinsics.areEqual(descriptor.getKind(), SerialKind.CONTEXTUAL.INSTANCE)) {
            SerialDescriptor contextual = ContextAwareKt.getContextualDescriptor(module, descriptor);
            return contextual != null ? unwrapNullable(contextual, module) : descriptor;
        } else if (descriptor.isInline()) {
            return unwrapNullable(descriptor.getElementDescriptor(0), module);
        } else {
            return descriptor;
        }
    }

    @Override
    public int hashCode() {
        switch (this.kind) {
            case 2:
                return toString().hashCode();
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                String b = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
                Intrinsics.checkNotNull(b);
                return b;
            default:
                return super.toString();
        }
    }

    /**
     * The chat screen's cleanup once it is destroyed (ActivityCleanupTask runs it off the main
     * thread; CleanupOnDestroyTask does the same work): a stealth chat is not kept, so its session,
     * messages and branch choices are deleted. Blocks until the delete is done.
     */
    public static void runCleanup(ChatActivity activity) {
        ChatSession session = activity.getChatSession();
        if (!activity.isStealthMode() || session == null) {
            return;
        }
        ChatDao dao = activity.database().chatDao();
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> ChatDaoExtrasKt.deleteSessionWithMessages(dao, session.id, continuation));
        } catch (InterruptedException e) {
            // Interrupted while waiting: the delete is dropped and the interrupt kept.
            Thread.currentThread().interrupt();
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
