package unnamed

import androidx.lifecycle.Lifecycle

/** Ties a ViewModel's saved state to a registry once (AppHelpers.attachSavedStateHandle). */
class SavedStateHandleController(@JvmField val key: String) {
    var isAttached = false
        private set

    fun attachToLifecycle(registry: StateRegistry, lifecycle: Lifecycle) {
        check(!isAttached) { "Already attached to lifecycleOwner" }
        isAttached = true
    }
}
