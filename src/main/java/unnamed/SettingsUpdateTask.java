package unnamed;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

public final class SettingsUpdateTask extends Task {

    public final Http2Connection.ReaderRunnable connection;
    /**
     * Always false here, so the incoming settings are merged over a copy of the peer settings
     * rather than replacing them.
     */
    public final boolean mergeSettings;
    public final Settings settings;

    public SettingsUpdateTask(String str, Http2Connection.ReaderRunnable connectionHolder, Settings settings) {
        super(str, true);
        this.connection = connectionHolder;
        this.mergeSettings = false;
        this.settings = settings;
    }

    @Override
    public final long runOnce() {
        // OkHttp keeps the reader's connection and its settings-listener queue private; its public
        // applyAndAckSettings does this same work: the settings merged over a copy of the peer's
        // (writer lock, then connection lock), the listener told on that queue, the ack written
        // (a failed write closes the connection with PROTOCOL_ERROR), and every open stream's
        // window moved by the change in the initial window size.
        this.connection.applyAndAckSettings(this.mergeSettings, this.settings);
        return -1L;
    }
}
