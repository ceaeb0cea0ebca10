package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Appends the text pieces of a provider's answer stream to [builder]. */
class TextAppendCollector(@JvmField val mode: Int, @JvmField val builder: StringBuilder) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is ContentEvent -> builder.append(value.text)
            is String -> builder.append(value)
        }
    }
}
