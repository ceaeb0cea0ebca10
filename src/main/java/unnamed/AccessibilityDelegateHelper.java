/*
 * Routes accessibility callbacks for a view through one platform View.AccessibilityDelegate, and
 * also keeps an AccessibilityDelegateCompat built from that same delegate. Most methods forward a
 * single call unchanged. performAction is the exception and works in three stages. It first tries
 * custom actions stored in a view tag, then asks the delegate, and last falls back to clicking a
 * span whose weak reference is kept in another view tag.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import com.galrenor.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateHelper {
    /**
     * Every helper made with the no-argument constructor forwards to this one shared delegate
     * instance.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();

    public final View.AccessibilityDelegate delegate;
    /**
     * Created in the constructor from the same delegate object that this helper's own methods
     * call.
     */
    public final AccessibilityDelegateCompat bridge;

    public AccessibilityDelegateHelper() {
        this(DEFAULT_DELEGATE);
    }

    public boolean dispatchPopulateEvent(View host, AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    /**
     * Returns null when the delegate supplies no provider; otherwise the platform provider is
     * wrapped in its compat form.
     */
    public AccessibilityNodeProviderCompat getNodeProvider(View host) {
        AccessibilityNodeProvider provider = this.delegate.getAccessibilityNodeProvider(host);
        if (provider != null) {
            return new AccessibilityNodeProviderCompat(provider);
        }
        return null;
    }

    public void initializeEvent(View host, AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(host, event);
    }

    public void initializeNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The compat object is unwrapped so the delegate fills in the platform node that info
        // already holds.
        AccessibilityNodeInfo nodeInfo = info.unwrap();
        this.delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
    }

    public void populateEvent(View host, AccessibilityEvent event) {
        this.delegate.onPopulateAccessibilityEvent(host, event);
    }

    public boolean requestSendEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return this.delegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    public boolean performAction(View host, int action, Bundle args) {
        // Custom actions come from the view's accessibility-actions tag. A missing tag is treated
        // as an empty list, so the loop finds nothing and the delegate decides.
        List list = (List) host.getTag(R.id.tag_accessibility_actions);
        if (list == null) {
            list = Collections.emptyList();
        }
        boolean z = false;
        int i = 0;
        // Scans for the first action whose id equals action. For example, ids [A, B] with action B
        // stop at index 1 and perform B. Only that first match runs, even if a later entry shares
        // the id.
        while (true) {
            if (i >= list.size()) {
                break;
            }
            AccessibilityNodeInfoCompat.AccessibilityActionCompat accessibilityActionRecord = (AccessibilityNodeInfoCompat.AccessibilityActionCompat) list.get(i);
            if (accessibilityActionRecord.getId() == action) {
                // the action's command runs with its arguments built from args (the library's perform)
                z = accessibilityActionRecord.perform(host, args);
                break;
            } else {
                i++;
            }
        }
        // A matched custom action that returns false does not end the call; control falls through
        // to the delegate as if nothing had matched.
        if (z) {
            return true;
        }
        boolean performAccessibilityAction = this.delegate.performAccessibilityAction(host, action, args);
        // The span fallback applies only when the delegate declined, the action is the
        // clickable-span id and args is non-null; otherwise the delegate's answer is returned.
        if (performAccessibilityAction || action != R.id.accessibility_action_clickable_span || args == null) {
            return performAccessibilityAction;
        }
        // A missing span id reads as -1, which is then looked up like any other key.
        int i2 = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
        SparseArray sparseArray = (SparseArray) host.getTag(R.id.tag_accessibility_clickable_spans);
        // Spans are held weakly in a SparseArray keyed by id in a tag on the host. If there is no
        // table or no entry, nothing is clicked.
        WeakReference weakReference = sparseArray != null ? (WeakReference) sparseArray.get(i2) : null;
        if (weakReference == null) {
            return false;
        }
        // The span may have been garbage-collected since it was registered, which also yields
        // false.
        ClickableSpan clickableSpan = (ClickableSpan) weakReference.get();
        if (clickableSpan == null) {
            return false;
        }
        // only click the span if it is still part of the view's current text
        ClickableSpan[] spans = null;
        // The text comes from a freshly created node info for the host. Text that is not Spanned
        // leaves spans null, so the loop never runs and the result is false.
        CharSequence text = host.createAccessibilityNodeInfo().getText();
        if (text instanceof Spanned) {
            spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        }
        for (int i3 = 0; spans != null && i3 < spans.length; i3++) {
            if (clickableSpan.equals(spans[i3])) {
                clickableSpan.onClick(host);
                return true;
            }
        }
        return false;
    }

    public void sendEvent(View host, int eventType) {
        this.delegate.sendAccessibilityEvent(host, eventType);
    }

    public void sendEventUnchecked(View host, AccessibilityEvent event) {
        this.delegate.sendAccessibilityEventUnchecked(host, event);
    }

    /**
     * The delegate passed here receives every forwarded call for this helper's lifetime.
     */
    public AccessibilityDelegateHelper(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
        this.bridge = new AccessibilityDelegateCompat(delegate);
    }
}
