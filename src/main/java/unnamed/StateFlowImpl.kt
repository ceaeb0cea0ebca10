/*
 * Holds one current value and lets any number of collectors observe it, each seeing the latest
 * value rather than every intermediate one. The value lives in a volatile field reached through
 * STATE_UPDATER, and the setter stores null as NULL_VALUE. Setting a value publishes it under the
 * object lock, then walks the collector slots, marking idle ones PENDING or resuming suspended
 * ones, while the version counter keeps a single notifier at a time. Each collector owns a slot
 * from allocateSlot and loops: it emits on change, consumes a pending mark, or suspends in the
 * slot.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

internal class StateFlowImpl(initialState: Any?) : AbstractSlotFlow<StateFlowSlot>(), StateFlow<Any?>,
    CancellableFlow<Any?>, FusibleFlow<Any?> {
    @Volatile
    private var _state: Any? = initialState

    // Odd while the slots are being notified of an update
    @JvmField
    var version = 0

    var value: Any?
        get() {
            val state = STATE_UPDATER.get(this)
            return if (state === NULL_VALUE) null else state
        }
        set(value) {
            val newState = value ?: NULL_VALUE
            var curSequence: Int
            var curSlots: Array<StateFlowSlot?>?
            synchronized(this) {
                // A value equal to the current one (by equals) is dropped without notifying
                // anyone.
                if (STATE_UPDATER.get(this) == newState) return
                STATE_UPDATER.set(this, newState)
                curSequence = version
                // Another update is notifying the slots; it will pick up the new state
                if (curSequence and 1 != 0) {
                    // For example, version 5 becomes 7, and the running notifier then finds 7
                    // instead of 5 and makes another pass.
                    version = curSequence + 2
                    return
                }
                curSequence++
                version = curSequence
                curSlots = slots
            }
            while (true) {
                val currentSlots = curSlots
                if (currentSlots != null) {
                    for (slot in currentSlots) {
                        if (slot != null) {
                            // Mark the slot pending, or wake up its suspended collector
                            while (true) {
                                // A null slot state means no collector is using the slot. A
                                // continuation is swapped for NONE before it is resumed, so it is
                                // resumed only once.
                                val state = StateFlowSlot.a.get(slot) ?: break
                                if (state === PENDING) break
                                if (state === NONE) {
                                    if (StateFlowSlot.a.compareAndSet(slot, state, PENDING)) break
                                } else if (StateFlowSlot.a.compareAndSet(slot, state, NONE)) {
                                    @Suppress("UNCHECKED_CAST")
                                    (state as CancellableContinuation<Unit>).resume(Unit)
                                    break
                                }
                            }
                        }
                    }
                }
                synchronized(this) {
                    // No update arrived during the pass, so the version returns to even, e.g. 5
                    // becomes 6.
                    if (version == curSequence) {
                        version = curSequence + 1
                        return
                    }
                    curSlots = slots
                    curSequence = version
                }
            }
        }

    @OptIn(InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val slot = allocateSlot()
        try {
            val collectorJob = coroutineContext[Job]
            var oldState: Any? = null
            while (true) {
                val newState = STATE_UPDATER.get(this)
                // Cancellation is checked on each pass because emit and a pending mark can let the
                // loop run without suspending.
                if (collectorJob != null && !collectorJob.isActive) {
                    throw collectorJob.getCancellationException()
                }
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === NULL_VALUE) null else newState)
                    oldState = newState
                }
                // Swapping in NONE consumes a pending mark, so an update that came during emit
                // causes one more read instead of a suspension.
                if (StateFlowSlot.a.getAndSet(slot, NONE)!! === PENDING) {
                    continue
                }
                // Suspend until the next update marks this slot
                suspendCancellableCoroutine<Unit> { cont ->
                    if (!StateFlowSlot.a.compareAndSet(slot, NONE, cont)) {
                        cont.resume(Unit)
                    }
                }
            }
        } finally {
            freeSlot(slot)
        }
    }

    override suspend fun emit(value: Any?) {
        this.value = value
    }

    override fun createSlot() = StateFlowSlot()

    override fun createSlotArray(): Array<StateFlowSlot?> = arrayOfNulls(2)

    // Fusing with these buffer settings does not change how a state flow behaves
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: Int): FusibleFlow<Any?> =
        if ((capacity in 0..1 || capacity == -2) && onBufferOverflow == 2 ||
            (capacity == 0 || capacity == -3) && onBufferOverflow == 1) {
            this
        } else {
            ScopedFlowCollector(this, context, capacity, onBufferOverflow)
        }

    companion object {
        /**
         * newUpdater finds the field by the name _state, so renaming that field makes this class
         * fail when it is initialized.
         */
        @JvmField
        val STATE_UPDATER: AtomicReferenceFieldUpdater<StateFlowImpl, Any> =
            AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl::class.java, Any::class.java, "_state")
    }
}
