package unnamed;

public final class CloneableHolder extends AbstractSerializer implements mC {

    @Override
    public final hs getSerialDescriptor() {
        return this.descriptor;
    }

    /**
     * Returns copySerializer() instead of calling super.clone().
     */
    @Override
    public final Object clone() {
        return copySerializer();
    }

    public CloneableHolder(hs clone) {
        super(clone);
    }
}
