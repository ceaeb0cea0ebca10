/*
 * Delivers HTTP/2 connection listener callbacks as cancelable okhttp tasks, reading the listener
 * from the connection only when the task runs.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.internal.Ref;
import okhttp3.internal.concurrent.Task;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;
import okhttp3.internal.http2.Settings;
import okhttp3.internal.platform.Platform;

/**
 * Runs one listener callback for a connection. Kind 0 forwards settings unwrapped from a Ref. Any
 * other kind forwards an Http2Stream.
 */
public final class NotifyTask extends Task {

    public final int kind;

    public final Object payload;
    public final Http2Connection connection;

    public NotifyTask(String name, Http2Connection connection, Object payload, int kind) {
        super(name, true);
        this.kind = kind;
        this.connection = connection;
        this.payload = payload;
    }

    @Override
    public final long runOnce() {
        switch (kind) {
            case 0:
                Http2Connection conn = connection;
                conn.getListener$okhttp().onSettings(conn, (Settings) ((Ref.ObjectRef) this.payload).element);
                return -1L;
            default:
                try {
                    connection.getListener$okhttp().onStream((Http2Stream) this.payload);
                } catch (IOException e) {
                    // A listener IOException is logged with the connection name, and the stream is
                    // then closed with PROTOCOL_ERROR; any failure during that close is swallowed.
                    Platform.get().log("Http2Connection.Listener failure for " + connection.getConnectionName$okhttp(), 4, e);
                    try {
                        ((Http2Stream) payload).close(ErrorCode.PROTOCOL_ERROR, e);
                    } catch (IOException e1) {
                        return -1L;
                    }
                }
                return -1L;
        }
    }
}
