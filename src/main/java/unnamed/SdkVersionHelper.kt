package unnamed

import android.os.Build
import android.os.ext.SdkExtensions

/**
 * The SDK extension level of Android R (30), which tells whether the system photo picker is there;
 * 0 below API 30.
 */
object SdkVersionHelper {
    @JvmStatic
    fun getExtensionVersion(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) else 0
}
