/*
 * Forwards touch-exploration changes to the ExposedDropdownMenuDelegate reached through
 * delegate.context. It takes equality and hash from the wrapped ContentCallback, so two listeners
 * around equal callbacks stand in for each other in equals- or hash-based lookups.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final ContentCallback delegate;

    public TouchExplorationListener(ContentCallback contentCallback) {
        this.delegate = contentCallback;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TouchExplorationListener) && this.delegate.equals(((TouchExplorationListener) obj).delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        ExposedDropdownMenuDelegate exposedDropdownMenuDelegate = (ExposedDropdownMenuDelegate) this.delegate.context;
        AutoCompleteTextView autoCompleteTextView = exposedDropdownMenuDelegate.autoCompleteTextView;
        // Only non-editable dropdowns change: the end icon becomes not important for accessibility
        // (2) while exploration is on and important (1) when it is off.
        if (autoCompleteTextView != null && autoCompleteTextView.getInputType() == 0) {
            int i = enabled ? 2 : 1;
            ViewCompat.setImportantForAccessibility(exposedDropdownMenuDelegate.endIconView, i);
        }
    }
}
