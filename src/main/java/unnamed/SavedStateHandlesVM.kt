package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * The view model that keeps an owner's SavedStateHandles by key (the lifecycle library's own one
 * is internal to it, so the app keeps this copy).
 */
class SavedStateHandlesVM : ViewModel() {
    @JvmField
    val handles: MutableMap<String, SavedStateHandle> = mutableMapOf()
}
