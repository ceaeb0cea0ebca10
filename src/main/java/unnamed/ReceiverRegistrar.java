/*
 * Static pass-through to the Context.registerReceiver overload that takes a permission, a Handler
 * and flags. It returns the platform's result unchanged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverRegistrar {

        public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
           return context.registerReceiver(receiver, filter, permission, handler, flags);
        }
}
