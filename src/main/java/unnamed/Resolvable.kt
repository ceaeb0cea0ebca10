package unnamed

/**
 * Lottie's keyframes wrapper: whether there are keyframes, the current one, the start and end
 * progress, whether a progress changes the value, and whether the cached value can be reused.
 * Its implementations use two sets of names for the same members (SingleItemValueProvider:
 * value, maxValue, source, isFinished, update; ValueParser: minValue, defaultScale, newHandler,
 * supportsScale, isSupported); each name defaults to its partner, so an implementation overrides
 * one of each pair.
 */
interface Resolvable {
    val isEmpty: Boolean

    val value: Float get() = minValue
    val minValue: Float get() = value

    val maxValue: Float get() = defaultScale
    val defaultScale: Float get() = maxValue

    val source: RenderProgram get() = newHandler()
    fun newHandler(): RenderProgram = source

    fun isFinished(progress: Float): Boolean = supportsScale(progress)
    fun supportsScale(scale: Float): Boolean = isFinished(scale)

    fun update(progress: Float): Boolean = isSupported(progress)
    fun isSupported(scale: Float): Boolean = update(scale)
}
