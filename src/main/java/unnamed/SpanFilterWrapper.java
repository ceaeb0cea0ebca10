package unnamed;

/** The span that marks one emoji and carries its table entry. */
public final class SpanFilterWrapper {
    public final CodepointsTable table;

    public SpanFilterWrapper(CodepointsTable table) {
        this.table = table;
    }
}
