package unnamed

import android.graphics.Color

/** The drawer scrim's starting alpha: that of the default scrim colour 0x99000000 (Material keeps it private). */
object ColorStops {
    @JvmField val stops: Int = Color.alpha(-1728053248)
}
