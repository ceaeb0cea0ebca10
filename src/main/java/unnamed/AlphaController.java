package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The base of an end-icon delegate (Material keeps its own package-private): the layout, its context
 * and the end icon it drives, and the steps the layout calls. The defaults do nothing.
 */
public abstract class AlphaController {
    public final TextInputLayout textLayout;
    public final Context context;
    public final CheckableImageButton endIconView;

    public AlphaController(TextInputLayoutHolder textInputLayoutHolder) {
        this.textLayout = textInputLayoutHolder.getTextInputLayout();
        this.context = textInputLayoutHolder.getContext();
        this.endIconView = textInputLayoutHolder.getEndIconView();
    }

    public void setUp() {
    }

    public void tearDown() {
    }

    public int getIconDrawable() {
        return 0;
    }

    public int getIconContentDescription() {
        return 0;
    }

    public boolean isIconChecked() {
        return false;
    }

    public boolean isIconActivated() {
        return false;
    }

    public boolean isBoxBackgroundModeSupported(int boxBackgroundMode) {
        return true;
    }

    public View.OnClickListener getOnIconViewClickListener() {
        return null;
    }

    public View.OnFocusChangeListener getOnIconViewFocusChangeListener() {
        return null;
    }

    public ContentCallback getTouchExplorationListener() {
        return null;
    }

    public void onEditTextAttached(EditText editText) {
    }

    public void onEditTextChanged() {
    }

    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat nodeInfo) {
    }

    public void onPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    }

    /**
     * Brings the end icon's checked and activated states in line with this delegate's, and redraws
     * the icon's state when either changed.
     */
    public final void refreshIconState() {
        boolean changed = false;
        if (endIconView.isChecked() != isIconChecked()) {
            endIconView.setChecked(isIconChecked());
            changed = true;
        }
        if (endIconView.isActivated() != isIconActivated()) {
            textLayout.setEndIconActivated(isIconActivated());
            changed = true;
        }
        if (changed) {
            textLayout.refreshEndIconDrawableState();
        }
    }
}
