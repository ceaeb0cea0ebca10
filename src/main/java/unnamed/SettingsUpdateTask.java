package unnamed;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;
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
        Http2Connection.ReaderRunnable connectionHolder = this.connection;
        boolean merge = this.mergeSettings;
        Settings settings = this.settings;
        connectionHolder.getClass();
        Intrinsics.checkNotNullParameter(settings, "settings");
        Ref.ObjectRef bufferedJsonObject = new Ref.ObjectRef();
        Http2Connection connection1 = connectionHolder.connection;
        long value;
        Http2Stream[] streamStates;
        // The writer lock is taken before the connection lock. Code that takes both elsewhere must
        // use the same order, or the two can deadlock.
        synchronized (connection1.getWriter()) {
            synchronized (connection1) {
                Settings settings2 = connection1.getPeerSettings();
                if (!merge) {
                    Settings settings3 = new Settings();
                    settings3.merge(settings2);
                    settings3.merge(settings);
                    settings = settings3;
                }
                bufferedJsonObject.element = settings;
                // Change in the initial window size between the new and old settings, computed as a long. For
                // example, old 100 and new 150 gives +50, which is later added to every open
                // stream's window.
                value = (long) settings.getInitialWindowSize() - settings2.getInitialWindowSize();
                // Streams are snapshotted only when the value changed, so their windows can be
                // updated after the connection lock is released.
                if (value != 0 && !connection1.getStreams$okhttp().isEmpty()) {
                    streamStates = (Http2Stream[]) connection1.getStreams$okhttp().values().toArray(new Http2Stream[0]);
                } else {
                    streamStates = null;
                }
                Settings settings4 = (Settings) bufferedJsonObject.element;
                Intrinsics.checkNotNullParameter(settings4, "<set-?>");
                connection1.setPeerSettings(settings4);
                TaskQueue taskQueue = connection1.taskQueue;
                String taskName = connection1.getConnectionName$okhttp() + " onSettings";
                taskQueue.schedule(new NotifyTask(taskName, connection1, bufferedJsonObject, 0), 0L);
            }
            try {
                // Written while still holding the writer lock, so the settings precede any later
                // write. A failed write closes the connection with PROTOCOL_ERROR twice.
                connection1.getWriter().applyAndAckSettings((Settings) bufferedJsonObject.element);
            } catch (IOException e) {
                connection1.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
            }
        }
        if (streamStates != null) {
            for (Http2Stream streamState : streamStates) {
                synchronized (streamState) {
                    streamState.setWriteBytesMaximum$okhttp(streamState.getWriteBytesMaximum() + value);
                    // Waiters are woken only when the window grew. A shrink can leave a window
                    // negative.
                    if (value > 0) {
                        streamState.notifyAll();
                    }
                }
            }
        }
        return -1L;
    }
}
