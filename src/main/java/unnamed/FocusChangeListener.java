/*
 * Reacts to focus changes on login screen fields, picking a branch by the kind set at
 * construction. Kind 0 turns the activity's eyes dial by whether the field has text, and on blur
 * it also resets the beak view's lift. Kind 2 updates a dropdown delegate's icon and popup. Every
 * other kind offers saved email suggestions. The activity's views and binding must be initialized
 * before focus events arrive, or Kotlin's uninitialized-property exception is thrown.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.galrenor.login.LoginActivity;
import com.galrenor.widget.DialKnobView;
import com.galrenor.widget.LiftingShapeView;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener with two behaviours chosen by kind. Kind 0 reacts to a TextInputEditText's content;
 * kind 1 holds saved emails for suggestions.
 * Kind 2 is a dropdown field's focus (target the ExposedDropdownMenuDelegate).
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;
    public final LoginActivity activity;

    public FocusChangeListener(TextInputEditText input, LoginActivity loginActivity) {
        this.kind = 0;
        this.target = input;
        this.activity = loginActivity;
    }

    public FocusChangeListener(LoginActivity loginActivity, ArrayList savedEmails) {
        this.kind = 1;
        this.activity = loginActivity;
        this.target = savedEmails;
    }

    /**
     * Sets no activity, so only kind 2 works through this constructor; kind 0 and the default
     * branch fail their non-null check on the activity.
     */
    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.activity = null;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        LoginActivity loginActivity = this.activity;
        Object obj = this.target;
        // Kind 1 has no case of its own and is handled by default, as is any other unlisted kind.
        switch (this.kind) {
            case 0: {
                int mode = LoginActivity.defaultMode;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                CharSequence text = ((TextInputEditText) obj).getText();
                int length = text != null ? text.length() : 0;
                // Focus with text present turns the eyes dial to a fixed angle; focus on an empty
                // field resets it, as does losing focus.
                if (hasFocus && length > 0) {
                    DialKnobView eyesView = loginActivity.eyesView;
                    if (eyesView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("eyesView");
                        throw null;
                    }
                    eyesView.rotateTo(-0.7853982f);
                } else if (hasFocus && length == 0) {
                    DialKnobView eyesView = loginActivity.eyesView;
                    if (eyesView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("eyesView");
                        throw null;
                    }
                    eyesView.resetAngle();
                } else {
                    // Losing focus resets the eyes and also calls setLiftStep(0, 10) on the beak
                    // view.
                    DialKnobView eyesView = loginActivity.eyesView;
                    if (eyesView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("eyesView");
                        throw null;
                    }
                    eyesView.resetAngle();
                    LiftingShapeView liftingShapeView = loginActivity.beakView;
                    if (liftingShapeView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("abz");
                        throw null;
                    }
                    int step = LiftingShapeView.defaultStep;
                    liftingShapeView.setLiftStep(0, 10);
                }
                return;
            }
            case 2: {
                // The field's focus activates the icon; losing it hides the popup.
                ExposedDropdownMenuDelegate delegate = (ExposedDropdownMenuDelegate) obj;
                delegate.dropdownEnabled = hasFocus;
                delegate.refreshIconState();
                // Losing focus closes the popup and clears its dirty flag, so a later focus starts
                // from a closed, clean state.
                if (!hasFocus) {
                    delegate.setPopupShown(false);
                    delegate.dropdownPopupDirty = false;
                }
                return;
            }
            default: {
                int mode = LoginActivity.defaultMode;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // The target must be a List here; the kind 1 constructor stores an ArrayList.
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "$savedEmails");
                // Suggestions appear only when the field gains focus while the email input is
                // empty or null; typed text suppresses them.
                if (hasFocus) {
                    LoginBinding binding = loginActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CharSequence emailText = binding.emailInput.getText();
                    if (emailText == null || emailText.length() == 0) {
                        loginActivity.showEmailSuggestions(list);
                    }
                }
                return;
            }
        }
    }
}
