package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

/**
 * Per-item accessibility delegate. Each callback looks up a delegate registered for the view in
 * delegates and forwards to it, and falls back to the default handling when there is none.
 */
public final class RecyclerAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Views are held weakly as keys, so an entry disappears once its view is garbage-collected.
     * Values are AccessibilityDelegateCompat.
     */
    public final WeakHashMap delegates;
    public final RecyclerViewAccessibilityDelegate recyclerDelegate;

    public RecyclerAccessibilityDelegate(RecyclerViewAccessibilityDelegate delegate) {
        this.delegates = new WeakHashMap();
        this.recyclerDelegate = delegate;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        AccessibilityDelegateCompat compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (compatDelegate != null) {
            return compatDelegate.dispatchPopulateAccessibilityEvent(host, event);
        } else {
            return this.a.dispatchPopulateAccessibilityEvent(host, event);
        }
    }

    @Override
    public ChatWebViewHost getAccessibilityNodeProvider(View view) {
        AccessibilityDelegateCompat compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(view);
        return compatDelegate != null ? compatDelegate.getAccessibilityNodeProvider(view) : super.getAccessibilityNodeProvider(view);
    }

    @Override
    public void c(View host, AccessibilityEvent event) {
        AccessibilityDelegateCompat compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (compatDelegate != null) {
            compatDelegate.c(host, event);
        } else {
            super.c(host, event);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // When O() returns true or there is no layout manager, only the base node info is filled.
        boolean ignore = this.recyclerDelegate.mRecyclerView.O();
        AccessibilityDelegateCompat compatDelegate;
        AccessibilityNodeInfo nodeInfo;

        if (!ignore) {
            RecyclerView rv = recyclerDelegate.mRecyclerView;
            if (rv.getLayoutManager() != null) {
                // The layout manager fills item info first, so a registered delegate can then
                // adjust or override it.
                rv.getLayoutManager().onInitializeAccessibilityNodeInfoForItem(host, info);
                compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(host);
                if (compatDelegate != null) {
                    compatDelegate.onInitializeAccessibilityNodeInfo(host, info);
                    return;
                }
                nodeInfo = info.mInfo;
                a.onInitializeAccessibilityNodeInfo(host, nodeInfo);
                return;
            }
        }
        nodeInfo = info.mInfo;
        a.onInitializeAccessibilityNodeInfo(host, nodeInfo);
    }

    @Override
    public void e(View host, AccessibilityEvent event) {
        AccessibilityDelegateCompat compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (compatDelegate != null) {
            compatDelegate.e(host, event);
        } else {
            super.e(host, event);
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup group, View host, AccessibilityEvent event) {
        // Here the lookup is keyed by the parent group, not by the child host.
        AccessibilityDelegateCompat compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(group);
        if (compatDelegate != null) {
            return compatDelegate.onRequestSendAccessibilityEvent(group, host, event);
        } else {
            return this.a.onRequestSendAccessibilityEvent(group, host, event);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        boolean ignore = this.recyclerDelegate.mRecyclerView.O();
        AccessibilityDelegateCompat compatDelegate;

        if (!ignore) {
            RecyclerView rv = recyclerDelegate.mRecyclerView;
            if (rv.getLayoutManager() != null) {
                compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(host);
                if (compatDelegate != null) {
                    // A registered delegate replaces the default action handling. If it returns
                    // false, super is not tried and the method returns false.
                    if (compatDelegate.performAccessibilityAction(host, action, args)) {
                        return true;
                    }
                } else if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
                ViewRecycler innerInfo = rv.getLayoutManager().b.f;
                return false;
            }
        }
        // When O() is true or there is no layout manager, only the default handling runs and
        // registered delegates are bypassed.
        return super.performAccessibilityAction(host, action, args);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        AccessibilityDelegateCompat compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (compatDelegate != null) {
            compatDelegate.sendAccessibilityEvent(host, eventType);
        } else {
            super.sendAccessibilityEvent(host, eventType);
        }
    }

    @Override
    public void i(View host, AccessibilityEvent event) {
        AccessibilityDelegateCompat compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (compatDelegate != null) {
            compatDelegate.i(host, event);
        } else {
            super.i(host, event);
        }
    }
}
