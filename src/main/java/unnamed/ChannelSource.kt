package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel

/** A channel to drain (AppHelpers.emitAll) and the way to cancel it. */
interface ChannelSource {
    val channel: ReceiveChannel<Any?>
    fun cancel(cause: CancellationException?)
}
