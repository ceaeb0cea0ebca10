package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** The open menus of a cascade and the handler that runs delayed hover updates. */
public class DelayedUpdateQueue {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList entries = new ArrayList();
}
