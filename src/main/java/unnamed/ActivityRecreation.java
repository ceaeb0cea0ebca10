package unnamed;

import android.os.Handler;

import java.lang.reflect.Field;

/**
 * The statics of AndroidX core's ActivityRecreator (not public) that ActivityWatcher, its
 * lifecycle callbacks, reads: the Activity fields holding the activity's token and its main
 * thread, and the main-thread handler. Read by name once; null where the platform has no such
 * field.
 */
public final class ActivityRecreation {
    public static final Field tokenField = recreatorStatic("tokenField");
    public static final Field threadField = recreatorStatic("mainThreadField");
    public static final Handler mainHandler = recreatorStatic("mainHandler");

    private ActivityRecreation() {
    }

    @SuppressWarnings("unchecked")
    static <T> T recreatorStatic(String name) {
        try {
            Field field = Class.forName("androidx.core.app.ActivityRecreator").getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
