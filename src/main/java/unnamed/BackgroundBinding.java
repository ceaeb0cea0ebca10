package unnamed;

import java.util.List;

public final class BackgroundBinding implements BackgroundCallback, ObserverSource {
    public final Coordinator owner;
    public DrawableCallback callback;
    public final Listener listener;

    /**
     * Each binding gets its own listener from the factory. The listener is registered with the
     * host before this binding attaches to it.
     */
    public BackgroundBinding(Coordinator coordinator, DrawableHost drawableHost, BackgroundSource backgroundSource) {
        this.owner = coordinator;
        this.listener = backgroundSource.factory.create();
        drawableHost.register(this.listener);
        this.listener.attach(this);
    }

    /**
     * The result takes the divisor's sign: floorMod(-7, 3) is 2 and floorMod(7, -3) is -2. A zero
     * divisor throws ArithmeticException.
     */
    public static int floorMod(int i, int i2) {
        int i3 = i / i2;
        return i - ((i ^ i2) < 0 && i3 * i2 != i ? i3 - 1 : i3) * i2;
    }

    @Override // unnamed.BackgroundCallback
    public final void invalidateDrawable() {
        this.owner.invalidateSelf();
    }

    @Override // unnamed.BackgroundCallback
    public final void onItemsChanged(List list, List list2) {}
}
