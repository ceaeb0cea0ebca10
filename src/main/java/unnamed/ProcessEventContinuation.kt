/*
 * Passes the event straight to the processor's process method.
 */
package unnamed

import com.galrenor.database.Event
import com.galrenor.database.Processor

suspend fun Processor.processEvent(input: Event) {
        this.process(input)
}
