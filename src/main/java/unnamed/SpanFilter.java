package unnamed;

/** Called for each emoji found in a text; getSpans gives the result built so far. */
public interface SpanFilter {
    boolean filter(CharSequence text, int start, int end, CodepointsTable table);

    Object getSpans();
}
