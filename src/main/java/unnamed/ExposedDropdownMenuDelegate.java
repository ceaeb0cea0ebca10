/*
 * Turns a text field's end icon into the toggle for an AutoCompleteTextView dropdown and keeps
 * popupShown in step with the popup while driving the icon's fade animators. setUp must run first:
 * it creates the animators that setPopupShown uses and fetches the AccessibilityManager that
 * onEditTextAttached, onEditTextChanged and onPopulateAccessibilityEvent dereference. An
 * accessibility-driven toggle sets dropdownPopupDirty and lastTouchTime, so one further toggle
 * call within 300 ms is swallowed. Non-editable fields, with input type 0, are reported to
 * accessibility services as a Spinner.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.galrenor.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;

import java.util.WeakHashMap;

public final class ExposedDropdownMenuDelegate extends AlphaController {
    public final DropdownClickListener clickListener;

    public final FocusChangeListener focusChangeListener;

    public final ContentCallback contentCallback;
    public final int fadeInDuration;
    public final int fadeOutDuration;

    public final TimeInterpolator interpolator;
    public AutoCompleteTextView autoCompleteTextView;

    public AccessibilityManager accessibilityManager;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    /**
     * Whether this delegate last asked the popup to show; reported by isIconChecked and changed
     * only through setPopupShown.
     */
    public boolean popupShown;
    /**
     * Set after an accessibility-driven toggle so that the next toggle call within 300 ms is
     * dropped instead of undoing it.
     */
    public boolean dropdownPopupDirty;
    public boolean dropdownEnabled;
    public long lastTouchTime = Long.MAX_VALUE;

    @Override // unnamed.AlphaController
    public final void onEditTextChanged() {
        // With touch exploration on, an editable field's dropdown is closed on each text change
        // unless the end icon holds focus.
        if (accessibilityManager.isTouchExplorationEnabled() && (autoCompleteTextView.getInputType() != 0) && !endIconView.hasFocus()) {
            autoCompleteTextView.dismissDropDown();
        }
        // Posted rather than run inline, so it runs later from the view's message queue, after the
        // current handling returns.
        autoCompleteTextView.post(new ToastDismissTask(9, this));
    }

    @Override // unnamed.AlphaController
    public final void tearDown() {
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setOnTouchListener(null);
            autoCompleteTextView.setOnDismissListener(null);
        }
    }

    @Override // unnamed.AlphaController
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat nodeInfo) {
        if (autoCompleteTextView.getInputType() == 0) {
            nodeInfo.setClassName(Spinner.class.getName());
        }
        boolean isShowingHintText = Build.VERSION.SDK_INT >= 26 ? nodeInfo.unwrap().isShowingHintText() : nodeInfo.isShowingHintText();
        if (isShowingHintText) {
            nodeInfo.setHintText(null);
        }
    }

    @Override // unnamed.AlphaController
    public final void onPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        // Only non-editable dropdowns react, and only while an accessibility service is enabled.
        if (!accessibilityManager.isEnabled() || (autoCompleteTextView.getInputType() != 0)) {
            return;
        }
        // 32768 = TYPE_VIEW_ACCESSIBILITY_FOCUSED, 8 = TYPE_VIEW_FOCUSED, 1 = TYPE_VIEW_CLICKED
        boolean invalidState = (accessibilityEvent.getEventType() == 32768 || accessibilityEvent.getEventType() == 8)
                && this.popupShown && !autoCompleteTextView.isPopupShowing();
        // A click toggles. A focus event also toggles when popupShown says open but the view shows
        // no popup, which brings the two back in line. Example: an event at time 1000 stores 1000
        // and sets dirty. A toggle call at 1200 sees 200 ms elapsed and only clears the flag. A
        // call at 1400 sees 400 ms and toggles.
        if (accessibilityEvent.getEventType() == 1 || invalidState) {
            toggleDropdownPopup();
            this.dropdownPopupDirty = true;
            this.lastTouchTime = System.currentTimeMillis();
        }
    }

    @Override // unnamed.AlphaController
    public final void onEditTextAttached(EditText editText) {
        // Only an AutoCompleteTextView offers the dropdown calls used here, so any other EditText
        // fails immediately.
        if (!(editText instanceof AutoCompleteTextView)) {
            throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
        }
        this.autoCompleteTextView = (AutoCompleteTextView) editText;
        this.autoCompleteTextView.setOnTouchListener(new TouchDispatchListener(1, this));
        this.autoCompleteTextView.setOnDismissListener(new DismissListener(this));
        this.autoCompleteTextView.setThreshold(0);
        textLayout.setErrorIconDrawable(null);
        // For a non-editable field under touch exploration, the icon is marked not important for
        // accessibility (value 2), the same value TouchExplorationListener applies.
        if (editText.getInputType() == 0 && this.accessibilityManager.isTouchExplorationEnabled()) {
            ViewCompat.setImportantForAccessibility(endIconView, 2);
        }
        textLayout.setEndIconVisible(true);
    }

    @Override // unnamed.AlphaController
    public final boolean isBoxBackgroundModeSupported(int i) {
        return i != 0;
    }

    @Override // unnamed.AlphaController
    public final boolean isIconActivated() {
        return this.dropdownEnabled;
    }

    @Override // unnamed.AlphaController
    public final boolean isIconChecked() {
        return this.popupShown;
    }

    @Override // unnamed.AlphaController
    public final View.OnClickListener getOnIconViewClickListener() {
        return this.clickListener;
    }

    @Override // unnamed.AlphaController
    public final View.OnFocusChangeListener getOnIconViewFocusChangeListener() {
        return this.focusChangeListener;
    }

    @Override // unnamed.AlphaController
    public final int getIconDrawable() {
        return R.drawable.mtrl_dropdown_arrow;
    }

    @Override // unnamed.AlphaController
    public final int getIconContentDescription() {
        return R.string.exposed_dropdown_menu_content_description;
    }

    @Override // unnamed.AlphaController
    public final ContentCallback getTouchExplorationListener() {
        return this.contentCallback;
    }

    public ExposedDropdownMenuDelegate(TextInputLayoutHolder textInputLayoutHolder) {
        super(textInputLayoutHolder);
        this.clickListener = new DropdownClickListener(3, this);
        this.focusChangeListener = new FocusChangeListener(2, this);
        this.contentCallback = new ContentCallback(this);
        // Both durations read the same theme attribute and differ only in the fallback used when
        // the theme leaves it unset: 67 ms for fade-in and 50 ms for fade-out.
        this.fadeInDuration = MotionUtils.resolveThemeDuration(textInputLayoutHolder.getContext(), R.attr.motionDurationShort3, 67);
        this.fadeOutDuration = MotionUtils.resolveThemeDuration(textInputLayoutHolder.getContext(), R.attr.motionDurationShort3, 50);
        this.interpolator = MotionUtils.resolveThemeInterpolator(textInputLayoutHolder.getContext(), R.attr.motionEasingLinearInterpolator, AnimationUtils.LINEAR_INTERPOLATOR);
    }

    public final void toggleDropdownPopup() {
        AutoCompleteTextView autoCompleteTextView = this.autoCompleteTextView;
        if (autoCompleteTextView == null) {
            return;
        }
        // Time since the last accessibility toggle. A negative value ends the suppression window,
        // as does anything over 300 ms. The initial Long.MAX_VALUE, or a clock moved back, gives a
        // negative value.
        long currentTimeMillis = System.currentTimeMillis() - this.lastTouchTime;
        if (currentTimeMillis < 0 || currentTimeMillis > 300) {
            this.dropdownPopupDirty = false;
        }
        if (!this.dropdownPopupDirty) {
            setPopupShown(!this.popupShown);
            if (this.popupShown) {
                autoCompleteTextView.requestFocus();
                autoCompleteTextView.showDropDown();
                return;
            } else {
                autoCompleteTextView.dismissDropDown();
                return;
            }
        }
        // Inside the window the call is consumed: nothing toggles, and the flag resets so only one
        // call is swallowed.
        this.dropdownPopupDirty = false;
    }

    public final void setPopupShown(boolean shown) {
        // Repeating the current value does nothing, so the animators run only on a real change;
        // both must already exist from setUp.
        if (this.popupShown != shown) {
            this.popupShown = shown;
            this.fadeInAnimator.cancel();
            this.fadeOutAnimator.start();
        }
    }

    @Override // unnamed.AlphaController
    public final void setUp() {
        TimeInterpolator timeInterpolator = this.interpolator;
        float[] fArr = {0.0f, 1.0f};
        ValueAnimator ofFloat = ValueAnimator.ofFloat(fArr);
        ofFloat.setInterpolator(timeInterpolator);
        ofFloat.setDuration(this.fadeInDuration);
        // Each animator's values drive endIconView through the dispatcher: fade-in runs from 0 to
        // 1 and fade-out from 1 to 0.
        ofFloat.addUpdateListener(new AnimatorUpdateDispatcher(4, this.endIconView));
        this.fadeInAnimator = ofFloat;
        TimeInterpolator timeInterpolator2 = this.interpolator;
        float[] fArr2 = {1.0f, 0.0f};
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(fArr2);
        ofFloat2.setInterpolator(timeInterpolator2);
        ofFloat2.setDuration(this.fadeOutDuration);
        ofFloat2.addUpdateListener(new AnimatorUpdateDispatcher(4, this.endIconView));
        this.fadeOutAnimator = ofFloat2;
        ofFloat2.addListener(new AnimationCallback(3, this));
        // "accessibility" is the Context.ACCESSIBILITY_SERVICE name; the later handlers use this
        // field without a null check.
        this.accessibilityManager = (AccessibilityManager) this.context.getSystemService("accessibility");
    }
}
