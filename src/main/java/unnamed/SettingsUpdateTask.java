package unnamed;

import java.io.IOException;

public final class SettingsUpdateTask extends uO {

    public final ConnectionHolder connection;
    /**
     * Always false here, so the incoming settings are merged over a copy of the peer settings
     * rather than replacing them.
     */
    public final boolean mergeSettings;
    public final wL settings;

    public SettingsUpdateTask(String str, ConnectionHolder connectionHolder, wL settings) {
        super(str, true);
        this.connection = connectionHolder;
        this.mergeSettings = false;
        this.settings = settings;
    }

    @Override
    public final long execute() {
        ConnectionHolder connectionHolder = this.connection;
        boolean merge = this.mergeSettings;
        wL settings = this.settings;
        connectionHolder.getClass();
        Gv.l(settings, "settings");
        BufferedJsonObject bufferedJsonObject = new BufferedJsonObject();
        Connection connection1 = connectionHolder.connection;
        long value;
        StreamState[] streamStates;
        // The writer lock is taken before the connection lock. Code that takes both elsewhere must
        // use the same order, or the two can deadlock.
        synchronized (connection1.writer) {
            synchronized (connection1) {
                wL settings2 = connection1.peerSettings;
                if (!merge) {
                    wL settings3 = new wL();
                    settings3.merge(settings2);
                    settings3.merge(settings);
                    settings = settings3;
                }
                bufferedJsonObject.value = settings;
                // Change in value() between the new and old settings, computed as a long. For
                // example, old 100 and new 150 gives +50, which is later added to every open
                // stream's window.
                value = (long) settings.value() - settings2.value();
                // Streams are snapshotted only when the value changed, so their windows can be
                // updated after the connection lock is released.
                if (value != 0 && !connection1.streams.isEmpty()) {
                    streamStates = (StreamState[]) connection1.streams.values().toArray(new StreamState[0]);
                } else {
                    streamStates = null;
                }
                wL settings4 = (wL) bufferedJsonObject.value;
                Gv.l(settings4, "<set-?>");
                connection1.peerSettings = settings4;
                xO taskQueue = connection1.taskQueue;
                String taskName = connection1.name + " onSettings";
                taskQueue.schedule(new NotifyTask(taskName, connection1, bufferedJsonObject, 0), 0L);
            }
            try {
                // Written while still holding the writer lock, so the settings precede any later
                // write. A failed write closes the connection with codes 2, 2.
                connection1.writer.applySettings((wL) bufferedJsonObject.value);
            } catch (IOException e) {
                connection1.closeWithError(2, 2, e);
            }
        }
        if (streamStates != null) {
            for (StreamState streamState : streamStates) {
                synchronized (streamState) {
                    streamState.window += value;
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
