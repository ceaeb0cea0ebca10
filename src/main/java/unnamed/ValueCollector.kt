/*
 * Hands value, unchanged, to the collector's apply method.
 */
package unnamed

suspend fun collectValue(collector: Producer, value: Any?) {
    collector.apply(value)
}
