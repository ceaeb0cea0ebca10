package unnamed;

/** The fields a ChatUiHelpers helper swaps: the state flag, the result slot and the waiter list head. */
public class FutureState {
    public volatile StateFlag state;
    public volatile Object slot;
    public volatile WaiterNode head;
}
