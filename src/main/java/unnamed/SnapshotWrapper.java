package unnamed;

public final class SnapshotWrapper extends AbstractSerializer implements StateProvider {
    @Override
    public final StateMessage getState() {
        return state;
    }

    @Override
    public final Object clone() {
        return copySnapshot();
    }

    public SnapshotWrapper(StateMessage message) {
        super(message);
    }
}
