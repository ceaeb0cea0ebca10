package unnamed

import android.view.View
import android.view.WindowInsetsController

/** The Android 30+ variant: it keeps the view, or the insets controller, it works on. */
class ViewHelperApi30(kind: Int, target: Any?) : ViewHelper(kind, target) {
    @JvmField
    var hostView: View? = null

    @JvmField
    var insetsController: WindowInsetsController? = null
}
