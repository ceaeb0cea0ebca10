/*
 * Hands each invoked value straight to the consumer's apply method.
 */
package unnamed

class CollectValues(val consumer: Producer) {
    suspend operator fun invoke(value: Any?) {
        consumer.apply(value)
    }
}
