package unnamed;

/**
 * Callback that receives a segment and a cell index. ChannelIterator forwards through it to its
 * waiter.
 */
public interface ResultCallback2 {

    void onReceive(ReceiveResult receiveResult, int code) ;
}
