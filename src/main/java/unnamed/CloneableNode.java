package unnamed;

public final class CloneableNode extends ViewStateBase implements DefaultInstanceProvider {
    public CloneableNode(GeneratedMessage message) {
        super(message);
    }

    @Override
    public final GeneratedMessage getDefaultInstance() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return this.cloneBuilder();
    }
}
