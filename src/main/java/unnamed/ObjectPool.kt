package unnamed

/**
 * A fixed-capacity object pool.
 */
open class ObjectPool(maxPoolSize: Int) {

    @JvmField
    val items: Array<Any?>
    @Suppress("PropertyName")
    @JvmField
    var _size = 0

    /**
     * Creates a pool with the specified capacity.
     */
    init {
        // A zero or negative size is rejected here, so items always has at least one slot.
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxPoolSize)
    }

    constructor() : this(256)

    /**
     * Returns the most recently released instance, or null when the pool is empty.
     */
    fun acquire(): Any? {
        if (_size > 0) {
            _size--
            val o = items[_size] as Any
            items[_size] = null // do not leak anything
            return o
        }
        return null
    }

    /**
     * Adds [instance] to the pool if there is room left.
     */
    fun release(instance: Any?) {
        // When the pool is full the instance is dropped without notice.
        if (_size < items.size) {
            items[_size] = instance // keep in pool (LIFO)
            _size++
        }
    }

    /**
     * Adds [instance] to the pool if there is room left; throws if it is already pooled.
     */
    fun releaseIfAbsent(instance: Any): Boolean {
        // The identity scan runs before the capacity check, so a duplicate throws even when the
        // pool is full.
        for (i in 0 until _size) {
            if (items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }

        return if (_size < items.size) {
            items[_size] = instance // keep in pool (LIFO)
            _size++
            true
        } else false
    }
}
