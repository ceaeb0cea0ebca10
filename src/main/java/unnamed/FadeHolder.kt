package unnamed

import android.graphics.drawable.Drawable

/** A drawable faded by an animator: its 0..255 alpha and the 0..1 value it came from. */
interface FadeHolder {
    val view: Drawable
    var alpha: Float
}
