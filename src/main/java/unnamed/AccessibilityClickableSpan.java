/*
 * Clickable text span that, when tapped, makes the host accessibility node perform the stored
 * action, passing a bundle that carries this span's id so the handler can tell which span was
 * activated.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final AccessibilityNodeInfoCompat host;
    public final int action;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int i) {
        this.spanId = spanId;
        this.host = host;
        this.action = i;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The key string must match the one the action handler reads, or the span id is lost.
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.host.performAction(this.action, bundle);
    }
}
