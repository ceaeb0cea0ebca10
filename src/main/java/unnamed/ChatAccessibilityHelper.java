/*
 * Accessibility node provider that hands its host provider to NodeProviderBase; its extra-data
 * hook only dereferences stub and leaves the node info and bundle untouched.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public final class ChatAccessibilityHelper extends NodeProviderBase {
    public ChatAccessibilityHelper(AccessibilityNodeProviderCompat host) {
        super(host);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        stub.getClass();
    }

}
