/*
 * Writes one fixed call, write(8, null), to the stream it is given.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StreamEncoder extends StreamEncoder2 {
    @Override
    public final void writeTo(EncoderStream stream) {
        Intrinsics.checkNotNullParameter(stream, "stream");
        stream.write(8, null);
    }
}
