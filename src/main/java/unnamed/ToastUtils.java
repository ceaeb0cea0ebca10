package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows a short message; the third argument is the null-check message of the inlined getString call. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, int resId, String nullCheckMessage, int duration) {
        Toast.makeText(context, context.getString(resId), duration).show();
    }
}
