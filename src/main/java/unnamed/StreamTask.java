/*
 * An OkHttp task that performs one write on an HTTP/2 connection. Kind 0 sends a ping
 * acknowledgement, kind 1 queues a stream reset, and any other kind writes an RST_STREAM frame at
 * once. Every branch returns -1, so the task runs once and is not rescheduled.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.concurrent.Task;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class StreamTask extends Task {
    public final int kind;
    public final Http2Connection connection;
    public final int id;
    public final int errorCode;

    public StreamTask(String name, Http2Connection connection, int id, int errorCode, int kind) {
        // The true argument marks the task as cancelable.
        super(name, true);
        this.kind = kind;
        this.connection = connection;
        this.id = id;
        this.errorCode = errorCode;
    }

    // kind picks which of the three writes this task performs
    @Override
    public final long runOnce() {
        switch (this.kind) {
            case 0:
                {
                    try {
                        // For a ping, the id and errorCode fields are reused as the two ping
                        // payload words.
                        this.connection.getWriter().ping(true, this.id, this.errorCode);
                    } catch (IOException e) {
                        // A failed write closes the whole connection with PROTOCOL_ERROR on both
                        // sides.
                        this.connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
                    }
                    return -1L;
                }
            case 1:
                {
                    // errorCode is a one-based index into ErrorCode.values(): 1 selects the first
                    // constant, and 0 or any value past the count throws
                    // ArrayIndexOutOfBoundsException.
                    Intrinsics.checkNotNullParameter(ErrorCode.values()[this.errorCode - 1], "errorCode");
                    synchronized (this.connection) {
                        this.connection.pushResetLater$okhttp(this.id, ErrorCode.values()[this.errorCode - 1]);
                    }
                    return -1L;
                }
            default:
                {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        Intrinsics.checkNotNullParameter(ErrorCode.values()[this.errorCode - 1], "statusCode");
                        this.connection.getWriter().rstStream(this.id, ErrorCode.values()[this.errorCode - 1]);
                    } catch (IOException e) {
                        // Same failure handling as the ping: an I/O error while writing the reset
                        // closes the connection with PROTOCOL_ERROR.
                        this.connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
                    }
                    return -1L;
                }
        }
    }
}
