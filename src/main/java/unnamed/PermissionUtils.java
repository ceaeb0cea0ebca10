/*
 * Asks the activity whether a rationale should be shown before requesting a permission.
 */
package unnamed;

import android.app.Activity;

public abstract class PermissionUtils {

    public static boolean shouldShowPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
