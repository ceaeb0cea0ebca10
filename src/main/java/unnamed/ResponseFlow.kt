package unnamed

/** A provider's answer stream (ChatBridge.sendRequest returns one). */
typealias ResponseFlow = kotlinx.coroutines.flow.Flow<Any?>
