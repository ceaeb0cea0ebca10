package unnamed;

import okio.AsyncTimeout;

/** A running call: its timeout, and whether the response was already taken for streaming. */
public class HttpCall {
    public final AsyncTimeout timeout = new AsyncTimeout();
    public boolean earlyExit;
}
