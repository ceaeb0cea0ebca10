package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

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
        ExposedDropdownMenuDelegate exposedDropdownMenuDelegate = (ExposedDropdownMenuDelegate) this.delegate.owner;
        AutoCompleteTextView autoCompleteTextView = exposedDropdownMenuDelegate.autoCompleteTextView;
        if (autoCompleteTextView != null && !Checks.isEditable(autoCompleteTextView)) {
            int i = enabled ? 2 : 1;
            WeakHashMap weakHashMap = ViewSupport.viewMap;
            exposedDropdownMenuDelegate.endIconView.setImportantForAccessibility(i);
        }
    }
}
