/*
 * Callback taking a kotlinx Segment and an int; ChannelIterator implements it to forward a receive
 * slot.
 */
package unnamed;

import kotlinx.coroutines.internal.Segment;

public interface ResultCallback2 {

    void onReceive(Segment receiveResult, int code) ;
}
