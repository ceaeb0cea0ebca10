package unnamed

import kotlinx.coroutines.Job

/** A mutable cell shared between a lambda and its creator; [job] reads the same cell as a Job. */
class FlowRelay {
    @JvmField
    var value: Any? = null

    var job: Job?
        get() = value as Job?
        set(v) {
            value = v
        }
}
