package unnamed;

/** State carried between the steps of parsing a message from bytes. */
public final class ParseState {
}
