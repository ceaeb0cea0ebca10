package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Accessibility provider for the chip's virtual views. Node info, focus queries and actions are
 * all answered from the state held in host.
 */
public final class ChipAccessibilityHelper extends ChatWebViewHost {
    public final ChipHost host;

    public ChipAccessibilityHelper(ChipHost host) {
        super(0);
        this.host = host;
    }

    @Override
    public final NodeInfoCompat createAccessibilityNodeInfo(int virtualId) {
        // obtain returns a copy of the stored info, so whatever the caller does with the returned
        // node leaves the host's own info untouched.
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(host.getVirtualView(virtualId).info);
        return new NodeInfoCompat(info);
    }

    @Override
    public final NodeInfoCompat findFocus(int focus) {
        int virtualId;
        ChipHost h = host;
        
        if (focus == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY) {
            virtualId = h.accessibilityFocusedId;
        } else {
            virtualId = h.keyboardFocusedId;
        }

        // 0x80000000 (Integer.MIN_VALUE) means no virtual view holds this kind of focus, so null
        // is returned instead of building a node.
        if (virtualId == 0x80000000) { // INVALID_ID
            return null;
        }
        
        return createAccessibilityNodeInfo(virtualId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        boolean handled = false;
        ChipHost h = host;
        View view = h.view;

        // Actions on the host id go to the real view; only virtual ids use the switch below.
        if (virtualViewId == AccessibilityNodeProvider.HOST_VIEW_ID) {
            // Forward action to the host view
            handled = view.performAccessibilityAction(action, arguments);
        } else {
            switch (action) {
                case AccessibilityNodeInfo.ACTION_CLICK /* 16 */:
                    // Id 0 goes through the chip's own performClick. Id 1 plays the click sound
                    // and calls the listener in k directly; it counts as handled only when that
                    // listener is set.
                    if (virtualViewId == 0) {
                        handled = h.chip.performClick();
                    } else if (virtualViewId == 1) {
                        h.chip.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        View.OnClickListener listener = h.chip.k;
                        if (listener != null) {
                            listener.onClick(h.chip);
                            handled = true;
                        }
                        if (h.chip.v) {
                            h.chip.u.sendEvent(1, 1);
                        }
                    }
                    break;
                case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS /* 64 */:
                    AccessibilityManager am = h.accessibilityManager;
                    // Accessibility focus only moves while touch exploration is on; otherwise the
                    // action returns false.
                    if (am.isEnabled() && am.isTouchExplorationEnabled()) {
                        int focusedId = h.accessibilityFocusedId;
                        // Asking to focus the node that already holds focus returns false.
                        if (focusedId != virtualViewId) {
                            // The old holder is cleared and announced first, so two nodes never
                            // report accessibility focus at once.
                            if (focusedId != 0x80000000) {
                                h.accessibilityFocusedId = 0x80000000;
                                h.view.invalidate();
                                h.sendEvent(focusedId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            }
                            h.accessibilityFocusedId = virtualViewId;
                            view.invalidate();
                            h.sendEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            handled = true;
                        }
                    }
                    break;
                case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS /* 128 */:
                    // Clearing only acts on the node that currently holds focus; any other id
                    // returns false.
                    if (h.accessibilityFocusedId == virtualViewId) {
                        h.accessibilityFocusedId = 0x80000000;
                        view.invalidate();
                        h.sendEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                        handled = true;
                    }
                    break;
                case AccessibilityNodeInfo.ACTION_FOCUS /* 1 */:
                    handled = h.requestFocus(virtualViewId);
                    break;
                case AccessibilityNodeInfo.ACTION_CLEAR_FOCUS /* 2 */:
                    handled = h.clearFocus(virtualViewId);
                    break;
                default:
                    break;
            }
        }
        return handled;
    }
}
