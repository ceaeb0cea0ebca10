package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform node provider over an AccessibilityNodeProviderCompat (stub), as AndroidX core
 * builds one (its own class for this is not public): each query goes to stub and its compat nodes
 * are unwrapped. Subclasses add the newer calls (ChatAccessibilityHelper: extra data).
 */
public class NodeProviderBase extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat stub;

    public NodeProviderBase(AccessibilityNodeProviderCompat stub) {
        this.stub = stub;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat info = stub.createAccessibilityNodeInfo(virtualViewId);
        return info != null ? info.unwrap() : null;
    }

    @Override
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        List<AccessibilityNodeInfoCompat> found = stub.findAccessibilityNodeInfosByText(text, virtualViewId);
        if (found == null) {
            return null;
        }
        List<AccessibilityNodeInfo> infos = new ArrayList<>();
        for (AccessibilityNodeInfoCompat info : found) {
            infos.add(info.unwrap());
        }
        return infos;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return stub.performAction(virtualViewId, action, arguments);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat info = stub.findFocus(focus);
        return info != null ? info.unwrap() : null;
    }
}
