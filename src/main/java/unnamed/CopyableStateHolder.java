package unnamed;

public final class CopyableStateHolder extends AbstractSerializer implements StateProvider {
    @Override
    public final MessageState getState() {
        return this.state;
    }

    @Override
    public final Object clone() {
        return copyState();
    }

    public CopyableStateHolder(MessageState messageState) {
        super(messageState);
    }
}
