package unnamed

import androidx.appcompat.view.ActionMode

/** Told when a mode closes or opens; accepts says whether a mode is taken over. */
interface ModeCallback {
    fun onStateChanged(mode: ActionMode?, state: Boolean)
    fun accepts(mode: ActionMode?): Boolean
}
