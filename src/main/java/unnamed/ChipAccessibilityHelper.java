/*
 * Exposes a chip's ExploreByTouchHelper to accessibility services as a node provider. Node
 * requests and focus lookups are passed to the helper. Actions on virtual views are handled here:
 * a click on the chip body or its close icon, moves of accessibility focus with their events, and
 * keyboard focus, which goes back to the helper. Actions on the host view id go to the chip view
 * itself.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.google.android.material.chip.Chip;

public final class ChipAccessibilityHelper extends AccessibilityNodeProviderCompat {
    // The chip's touch helper; the chip is its host view.
    public final ExploreByTouchHelper host;

    public ChipAccessibilityHelper(ExploreByTouchHelper host) {
        super();
        this.host = host;
    }

    @Override
    public final AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualId) {
        // AccessibilityNodeInfo.obtain(info) returns a copy, so the returned compat wraps a node
        // separate from the one LibraryFields.nodeInfoOf produced.
        AccessibilityNodeInfo info =
                AccessibilityNodeInfo.obtain(LibraryFields.nodeInfoOf(host, virtualId).unwrap());
        return new AccessibilityNodeInfoCompat(info);
    }

    @Override
    public final AccessibilityNodeInfoCompat findFocus(int focus) {
        int virtualId;
        ExploreByTouchHelper h = host;
        
        // Any focus type other than FOCUS_ACCESSIBILITY, including FOCUS_INPUT, is answered with
        // the keyboard-focused id.
        if (focus == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY) {
            virtualId = h.getAccessibilityFocusedVirtualViewId();
        } else {
            virtualId = h.getKeyboardFocusedVirtualViewId();
        }

        if (virtualId == 0x80000000) { // INVALID_ID
            return null;
        }
        
        return createAccessibilityNodeInfo(virtualId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // handled stays false for unknown actions and for actions that change nothing, and it is
        // the value the accessibility framework receives.
        boolean handled = false;
        ExploreByTouchHelper h = host;
        View view = LibraryFields.hostOf(h);
        Chip chip = (Chip) view;

        if (virtualViewId == AccessibilityNodeProvider.HOST_VIEW_ID) {
            // Forward action to the host view
            handled = view.performAccessibilityAction(action, arguments);
        } else {
            switch (action) {
                case AccessibilityNodeInfo.ACTION_CLICK /* 16 */:
                    // Id 0 goes through the chip's own performClick. Id 1 (the close icon) plays the
                    // click sound and calls the chip's close-icon listener directly; it counts as
                    // handled only when that listener is set.
                    if (virtualViewId == 0) {
                        handled = chip.performClick();
                    } else if (virtualViewId == 1) {
                        chip.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        View.OnClickListener listener = LibraryFields.closeIconListenerOf(chip);
                        if (listener != null) {
                            listener.onClick(chip);
                            handled = true;
                        }
                        if (LibraryFields.touchHelperEnabledOf(chip)) {
                            // Sends event type 1, AccessibilityEvent.TYPE_VIEW_CLICKED, for the
                            // close icon's virtual view; this event goes out whether or not a
                            // listener was set.
                            h.sendEventForVirtualView(1, 1);
                        }
                    }
                    break;
                case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS /* 64 */:
                    AccessibilityManager am = LibraryFields.accessibilityManagerOf(h);
                    // Focus moves only while accessibility and touch exploration are both on;
                    // otherwise the action returns false. Asking to focus the id that already has
                    // focus also returns false and sends no events.
                    if (am.isEnabled() && am.isTouchExplorationEnabled()) {
                        int focusedId = h.getAccessibilityFocusedVirtualViewId();
                        if (focusedId != virtualViewId) {
                            // Any previous holder is cleared first and gets FOCUS_CLEARED before
                            // the new id is stored and gets FOCUSED, so services see the events in
                            // that order. invalidate() is called each time so the view redraws.
                            if (focusedId != 0x80000000) {
                                LibraryFields.setAccessibilityFocusedId(h, 0x80000000);
                                view.invalidate();
                                h.sendEventForVirtualView(focusedId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            }
                            LibraryFields.setAccessibilityFocusedId(h, virtualViewId);
                            view.invalidate();
                            h.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            handled = true;
                        }
                    }
                    break;
                case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS /* 128 */:
                    // Clearing acts only on the id that holds accessibility focus at that moment;
                    // any other id returns false.
                    if (h.getAccessibilityFocusedVirtualViewId() == virtualViewId) {
                        LibraryFields.setAccessibilityFocusedId(h, 0x80000000);
                        view.invalidate();
                        h.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                        handled = true;
                    }
                    break;
                case AccessibilityNodeInfo.ACTION_FOCUS /* 1 */:
                    handled = h.requestKeyboardFocusForVirtualView(virtualViewId);
                    break;
                case AccessibilityNodeInfo.ACTION_CLEAR_FOCUS /* 2 */:
                    handled = h.clearKeyboardFocusForVirtualView(virtualViewId);
                    break;
                default:
                    break;
            }
        }
        return handled;
    }
}
