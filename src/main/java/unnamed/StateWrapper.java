package unnamed;

/**
 * Exposes the State2 passed to the superclass as its StateHolder state. clone() returns copy().
 */
public final class StateWrapper extends AbstractSerializer implements StateHolder {
    @Override
    public final State2 getState() {
        return this.state;
    }


    @Override
    public final Object clone() {
        return copy();
    }

    public StateWrapper(State2 ref2) {
        super(ref2);
    }

}
