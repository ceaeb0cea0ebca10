package unnamed

/** A read-only collection view over an array; isVarargs tells that the array is a vararg copy. */
class ArrayCollection<T>(@JvmField val values: Array<out T>, @JvmField val isVarargs: Boolean) : AbstractCollection<T>() {
    override val size: Int get() = values.size
    override fun iterator(): Iterator<T> = values.iterator()
    override fun toArray(): Array<Any?> = java.util.Arrays.copyOf(values, values.size, Array<Any?>::class.java)
}
