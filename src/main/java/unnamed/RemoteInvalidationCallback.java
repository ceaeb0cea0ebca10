/*
 * Binder interface for Room's multi-instance invalidation callback; onInvalidated receives the
 * changed table names.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteInvalidationCallback extends IInterface {
    /**
     * Replacing each '$' with '.' gives the dotted interface name used as the Binder descriptor.
     */
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidated(String[] names) throws RemoteException;
}
