package unnamed

import android.view.View

/** Holds the view whose parent is redrawn as an animation runs. */
interface AnchorHolder {
    val view: View
}
