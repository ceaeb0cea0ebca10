/*
 * Focus listener shared by fields of the login screen, with the type fixed at construction
 * choosing the behaviour. Type 0 drives the email suggestion list: gaining focus refreshes
 * suggestions from the field's current text, and losing focus hides them. Any other type drives
 * the activity's dial and lifting-shape views from the email field's length. Each read of an
 * activity view that is not yet assigned throws an uninitialized-property exception.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import com.galrenor.login.LoginActivity;
import com.galrenor.widget.DialKnobView;
import com.galrenor.widget.LiftingShapeView;

public final class EmailFocusListener implements View.OnFocusChangeListener {

    public final LoginActivity activity;

    public final int type;

    public EmailFocusListener(LoginActivity loginActivity, int type) {
        this.type = type;
        this.activity = loginActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int length;
        switch (this.type) {
            case 0:
                LoginActivity loginActivity = this.activity;
                int mode = LoginActivity.defaultMode;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                if (!hasFocus) {
                    loginActivity.dismissSuggestions();
                    break;
                } else {
                    LoginBinding binding = loginActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Editable text = binding.input.getText();
                    // A null Editable is treated as empty text, so the suggestion update always
                    // receives a string.
                    String value = text != null ? text.toString() : null;
                    if (value == null) {
                        value = "";
                    }
                    loginActivity.updateEmailSuggestions(value);
                    break;
                }
            default:
                LoginActivity loginActivity2 = this.activity;
                int currentMode = LoginActivity.defaultMode;
                Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
                TextInputEditText emailField = loginActivity2.emailInput;
                if (emailField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailInput");
                    throw null;
                }
                CharSequence emailText = emailField.getText();
                if (emailText != null) {
                    // Null text counts as length 0.
                    length = emailText.length();
                } else {
                    length = 0;
                }
                // Gaining focus on an empty field matches neither branch and leaves the views as
                // they are.
                if (hasFocus && length > 0) {
                    TextInputEditText emailField2 = loginActivity2.emailInput;
                    if (emailField2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emailInput");
                        throw null;
                    }
                    // Posted to the field's UI queue, so it runs after this focus callback
                    // returns.
                    emailField2.post(new UiRunnable(length, 4, loginActivity2));
                    LiftingShapeView liftingShapeView = loginActivity2.beakView;
                    if (liftingShapeView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("abz");
                        throw null;
                    }
                    // The step rises by one every 5 characters: length 12 gives step 2, and length
                    // 4 gives 0.
                    liftingShapeView.setLiftStep(length / 5, 4);
                    break;
                } else {
                    if (!hasFocus) {
                        DialKnobView dialKnobView = loginActivity2.eyesView;
                        if (dialKnobView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("eyesView");
                            throw null;
                        }
                        dialKnobView.resetAngle();
                        LiftingShapeView liftingShapeView2 = loginActivity2.beakView;
                        if (liftingShapeView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("abz");
                            throw null;
                        }
                        int defaultStep = LiftingShapeView.defaultStep;
                        // Losing focus always returns the shape to step 0, whatever the text
                        // length.
                        liftingShapeView2.setLiftStep(0, 10);
                        break;
                    }
                }
                break;
        }
    }
}
