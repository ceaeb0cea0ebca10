package unnamed;

import java.io.IOException;

/**
 * Runs one listener callback for a connection. Kind 0 forwards settings unwrapped from a Ref. Any
 * other kind forwards a StreamState.
 */
public final class NotifyTask extends Task {

    public final int kind;

    public final Object payload;
    public final Connection connection;

    public NotifyTask(String name, Connection connection, Object payload, int kind) {
        super(name, true);
        this.kind = kind;
        this.connection = connection;
        this.payload = payload;
    }

    @Override
    public final long runOnce() {
        switch (kind) {
            case 0:
                Connection conn = connection;
                conn.listener.onSettings(conn, (Settings) ((Ref) this.payload).element);
                return -1L;
            default:
                try {
                    connection.listener.onStream((StreamState) this.payload);
                } catch (IOException e) {
                    // A listener IOException is logged and the stream is closed with code 2. A
                    // failure while closing is ignored, and the task still returns -1.
                    TaskLog.log("Http2Connection.Listener failure for " + connection.connectionName, 4, e);
                    try {
                        ((StreamState) payload).close(2, e);
                    } catch (IOException e1) {
                        return -1L;
                    }
                }
                return -1L;
        }
    }
}
