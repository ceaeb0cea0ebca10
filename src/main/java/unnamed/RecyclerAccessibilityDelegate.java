/*
 * Accessibility delegate for RecyclerView items. Each callback goes to a per-view delegate when
 * one is registered in delegates, and otherwise to the default AccessibilityDelegateCompat
 * behavior. Two callbacks also involve the RecyclerView's layout manager, reached through
 * recyclerDelegate. Node info and actions consult it only when the adapter has no pending updates
 * and a layout manager is set; otherwise they go straight to the default behavior. Most callbacks
 * are keyed by the host view, but onRequestSendAccessibilityEvent is keyed by the parent group.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Maps item views to their own delegates; WeakHashMap holds the keys weakly, so an entry
     * disappears once its view is otherwise unreachable.
     */
    public final WeakHashMap delegates;
    /**
     * Gives access to the RecyclerView whose layout manager and pending-update state are checked.
     */
    public final RecyclerViewAccessibilityDelegate recyclerDelegate;

    public RecyclerAccessibilityDelegate(RecyclerViewAccessibilityDelegate delegate) {
        this.delegates = new WeakHashMap();
        this.recyclerDelegate = delegate;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // The lookup is by host; a missing entry means the superclass behavior runs instead.
        AccessibilityDelegateCompat compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (compatDelegate != null) {
            return compatDelegate.dispatchPopulateAccessibilityEvent(host, event);
        } else {
            return super.dispatchPopulateAccessibilityEvent(host, event);
        }
    }

    @Override
    public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View view) {
        AccessibilityDelegateCompat compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(view);
        // The node provider follows the same rule: the per-view delegate's provider if present,
        // else the superclass's.
        return compatDelegate != null ? compatDelegate.getAccessibilityNodeProvider(view) : super.getAccessibilityNodeProvider(view);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        AccessibilityDelegateCompat compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (compatDelegate != null) {
            compatDelegate.onInitializeAccessibilityEvent(host, event);
        } else {
            super.onInitializeAccessibilityEvent(host, event);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // With pending adapter updates the layout manager is skipped, and only the default node
        // info is filled.
        boolean ignore = this.recyclerDelegate.recyclerView.hasPendingAdapterUpdates();
        AccessibilityDelegateCompat compatDelegate;
        AccessibilityNodeInfo nodeInfo;

        if (!ignore) {
            RecyclerView rv = recyclerDelegate.recyclerView;
            if (rv.getLayoutManager() != null) {
                // The layout manager fills item-level info first, so the per-view delegate or
                // default call that follows works on a node that already contains it.
                rv.getLayoutManager().onInitializeAccessibilityNodeInfoForItem(host, info);
                compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(host);
                if (compatDelegate != null) {
                    compatDelegate.onInitializeAccessibilityNodeInfo(host, info);
                    return;
                }
                nodeInfo = info.unwrap();
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
            }
        }
        nodeInfo = info.unwrap();
        super.onInitializeAccessibilityNodeInfo(host, info);
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        AccessibilityDelegateCompat compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (compatDelegate != null) {
            compatDelegate.onPopulateAccessibilityEvent(host, event);
        } else {
            super.onPopulateAccessibilityEvent(host, event);
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup group, View host, AccessibilityEvent event) {
        // Looked up by the parent group, not by the child that raised the event.
        AccessibilityDelegateCompat compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(group);
        if (compatDelegate != null) {
            return compatDelegate.onRequestSendAccessibilityEvent(group, host, event);
        } else {
            return super.onRequestSendAccessibilityEvent(group, host, event);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        boolean ignore = this.recyclerDelegate.recyclerView.hasPendingAdapterUpdates();
        AccessibilityDelegateCompat compatDelegate;

        if (!ignore) {
            RecyclerView rv = recyclerDelegate.recyclerView;
            if (rv.getLayoutManager() != null) {
                compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(host);
                if (compatDelegate != null) {
                    // A handled action returns at once; an unhandled one falls through to the
                    // layout manager.
                    if (compatDelegate.performAccessibilityAction(host, action, args)) {
                        return true;
                    }
                } else if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
                // Reached only when the delegate or default handler returned false, giving the
                // layout manager the last chance at the action.
                return rv.getLayoutManager().performAccessibilityActionForItem(host, action, args);
            }
        }
        // With pending updates or no layout manager only the default handler runs, and no per-view
        // delegate is consulted.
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
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        AccessibilityDelegateCompat compatDelegate = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (compatDelegate != null) {
            compatDelegate.sendAccessibilityEventUnchecked(host, event);
        } else {
            super.sendAccessibilityEventUnchecked(host, event);
        }
    }
}
