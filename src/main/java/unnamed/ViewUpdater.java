/*
 * Runs one piece of UI work for MainActivity, chosen by mode. Mode 0 shows or hides the output and
 * send-to-AI buttons from a JSON result string and then asks the page whether its content
 * overflows. Mode 1 puts a LaTeX string into the WebView and clears
 * CoroutineLauncher.pendingLatex. Any other mode switches MathKeyboardView to a new input context
 * and enables only the keys that context allows. Every mode reads lateinit views from the activity
 * and throws UninitializedPropertyAccessException if those views are not set yet.
 */
package unnamed;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageButton;

import com.galrenor.keyboard.SquareButton;
import com.galrenor.keyboard.MathKeyboardView;
import com.galrenor.keyboard.NonTouchImageButton;
import com.galrenor.solver.MainActivity;

public final class ViewUpdater implements Runnable {
    /**
     * 0 selects the button update and 1 the LaTeX update; every other value selects the keyboard
     * context change.
     */
    public final int mode;
    public final MainActivity host;
    /**
     * Must be non-null: each mode passes it to checkNotNullParameter, which throws on null.
     */
    public final String payload;

    /**
     * Takes the mode explicitly; the two-argument constructor below always builds mode 0.
     */
    public ViewUpdater(MainActivity mainActivity, String str, int i) {
        this.mode = i;
        this.host = mainActivity;
        this.payload = str;
    }

    @Override
    public final void run() {
        // Each mode returns from its own case; the cases share only the host and payload fields.
        switch (this.mode) {
            case 0:
                {
                    // The payload is treated as text here: it is trimmed and searched, never
                    // parsed as JSON.
                    String jsonString = this.payload;
                    Intrinsics.checkNotNullParameter(jsonString, "$jsonString");
                    MainActivity mainActivity = this.host;
                    Intrinsics.checkNotNullParameter(mainActivity, "");
                    // Only an empty JSON array hides both buttons. Trimming first lets outer
                    // whitespace through, so "  []\n" hides them, while "[ ]" is not equal to "[]"
                    // and counts as a result.
                    if (Intrinsics.areEqual(StringsKt.trim((CharSequence) jsonString).toString(), "[]")) {
                        ImageButton imageButton2 = mainActivity.outputButton;
                        if (imageButton2 == null) {
                            // throwUninitializedPropertyAccessException always throws, so the
                            // throw null after it is never reached; the same pattern guards every
                            // lateinit read below.
                            Intrinsics.throwUninitializedPropertyAccessException("outputButton");
                            throw null;
                        }
                        MainActivity.hideView(imageButton2);
                        ImageButton imageButton3 = mainActivity.sendToAiButton;
                        if (imageButton3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sendToAiButton");
                            throw null;
                        }
                        MainActivity.hideView(imageButton3);
                    } else {
                        ImageButton imageButton4 = mainActivity.outputButton;
                        if (imageButton4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outputButton");
                            throw null;
                        }
                        MainActivity.showView(imageButton4);
                        // A non-empty result shows the output button, but any "?" anywhere in the
                        // text keeps send-to-AI hidden, so such a payload shows the output button
                        // only.
                        if (StringsKt.contains(jsonString, "?", false)) {
                            ImageButton imageButton5 = mainActivity.sendToAiButton;
                            if (imageButton5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sendToAiButton");
                                throw null;
                            }
                            MainActivity.hideView(imageButton5);
                        } else {
                            ImageButton imageButton6 = mainActivity.sendToAiButton;
                            if (imageButton6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sendToAiButton");
                                throw null;
                            }
                            MainActivity.showView(imageButton6);
                        }
                    }
                    // Runs for both outcomes, after the buttons are set.
                    BottomPanelAnimator bottomPanelAnimator = mainActivity.keyboardController;
                    if (bottomPanelAnimator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyboardController");
                        throw null;
                    }
                    // The script returns true when the page content is taller than the viewport;
                    // WebView delivers that result later, asynchronously, to a
                    // ScriptResultCallback made with selector 1 and the controller.
                    bottomPanelAnimator.webView.evaluateJavascript("(function() { return document.documentElement.scrollHeight > document.documentElement.clientHeight; })();", new ScriptResultCallback(1, bottomPanelAnimator));
                    return;
                }
            case 1:
                {
                    MainActivity mainActivity = this.host;
                    String latex = this.payload;
                    Intrinsics.checkNotNullParameter(mainActivity, "");
                    Intrinsics.checkNotNullParameter(latex, "$latex");
                    // The static pending value is cleared only after setLatexInWebView returns, so
                    // if that call throws, the pending LaTeX stays set.
                    mainActivity.setLatexInWebView(latex);
                    CoroutineLauncher.pendingLatex = null;
                    return;
                }
            default:
                {
                    MainActivity mainActivity = this.host;
                    Intrinsics.checkNotNullParameter(mainActivity, "");
                    String newMode = this.payload;
                    Intrinsics.checkNotNullParameter(newMode, "");
                    MathKeyboardView keyboard = mainActivity.keyboardView;
                    if (keyboard == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("");
                        throw null;
                    }
                    // Work is done only when the context actually changes; repeating the current
                    // context changes no buttons and also skips the selection check.
                    if (!Intrinsics.areEqual(keyboard.mode, newMode)) {
                        keyboard.mode = newMode;
                        // The switch below matches on hashCode and then confirms with equals,
                        // because distinct strings can share a hash; a matching hash whose string
                        // differs breaks out to the enable-everything fallback.
                        int hashCode = newMode.hashCode();
                        // The three single keys are read once before the switch so that several
                        // cases can share them.
                        View dxKey = keyboard.dxKey;
                        View indexKey = keyboard.indexKey;
                        View primeKey = keyboard.primeKey;
                        // Pick the keys allowed in the new input context; unknown contexts enable everything
                        updated: {
                            // Set only on paths that leave through break disableOne, which then
                            // disable this one key after the context's other changes.
                            View keyToDisable;
                            disableOne: {
                                String other;
                                switch (hashCode) {
                                    case -1333678020:
                                        {
                                            if (!newMode.equals("prime_variable")) {
                                                break;
                                            }
                                            // prime_variable: everything is disabled first, so
                                            // only the variable buttons, the e hover button and
                                            // the prime-any hover button end up enabled; the
                                            // prime-variable key is then disabled after the
                                            // switch.
                                            keyboard.disableAllButtons();
                                            View[] variableButtons = keyboard.variableButtons;
                                            if (variableButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("variableButtons");
                                                throw null;
                                            }
                                            keyboard.enableButtons(variableButtons);
                                            SquareButton eHoverButton = keyboard.eHoverButton;
                                            if (eHoverButton == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("eHoverButton");
                                                throw null;
                                            }
                                            keyboard.enableButton(eHoverButton);
                                            NonTouchImageButton primeAnyHoverButton = keyboard.primeAnyHoverButton;
                                            if (primeAnyHoverButton == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("primeAnyHoverButton");
                                                throw null;
                                            }
                                            keyboard.enableButton(primeAnyHoverButton);
                                            keyToDisable = keyboard.primeVariableKey;
                                            break disableOne;
                                        }
                                    case -1249586564:
                                        {
                                            if (!newMode.equals("variable")) {
                                                break;
                                            }
                                            // variable: the same set as prime_variable without the
                                            // prime-any hover button, and no key is disabled
                                            // afterwards.
                                            keyboard.disableAllButtons();
                                            View[] variableButtons = keyboard.variableButtons;
                                            if (variableButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("variableButtons");
                                                throw null;
                                            }
                                            keyboard.enableButtons(variableButtons);
                                            SquareButton eHoverButton = keyboard.eHoverButton;
                                            if (eHoverButton == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("eHoverButton");
                                                throw null;
                                            }
                                            keyboard.enableButton(eHoverButton);
                                            break updated;
                                        }
                                    case -1184381834:
                                        {
                                            if (!newMode.equals("")) {
                                                break;
                                            }
                                            keyboard.enableAllButtons();
                                            View[] equalsButtons = keyboard.equalsButtons;
                                            if (equalsButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("equalsButtons");
                                                throw null;
                                            }
                                            keyboard.disableButtons(equalsButtons);
                                            break updated;
                                        }
                                    case -815908874:
                                        {
                                            if (!newMode.equals("after_log_function")) {
                                                break;
                                            }
                                            // after_log_function: every button except the integral
                                            // group; unlike after_function, it does not re-enable
                                            // the index key afterwards.
                                            View[] integralButtons = keyboard.integralButtons;
                                            if (integralButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("integralButtons");
                                                throw null;
                                            }
                                            keyboard.enableAllExcept(integralButtons);
                                            break updated;
                                        }
                                    case -457095390:
                                        if (!newMode.equals("full_index")) {
                                            break;
                                        }
                                        // full_index: every button is turned off, leaving no key
                                        // usable in this context.
                                        keyboard.disableAllButtons();
                                        break updated;
                                    case -127895845:
                                        {
                                            if (!newMode.equals("after_function")) {
                                                break;
                                            }
                                            // after_function: the same layout as
                                            // after_log_function, plus the index key.
                                            View[] integralButtons = keyboard.integralButtons;
                                            if (integralButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("integralButtons");
                                                throw null;
                                            }
                                            keyboard.enableAllExcept(integralButtons);
                                            // Enabling the index key after enableAllExcept leaves
                                            // it enabled even if it belongs to the integral group.
                                            keyboard.enableButton(indexKey);
                                            break updated;
                                        }
                                    case -102960404:
                                        {
                                            if (!newMode.equals("")) {
                                                break;
                                            }
                                            keyboard.disableAllButtons();
                                            View[] variableButtons = keyboard.variableButtons;
                                            if (variableButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("variableButtons");
                                                throw null;
                                            }
                                            keyboard.enableButtons(variableButtons);
                                            SquareButton eHoverButton = keyboard.eHoverButton;
                                            if (eHoverButton == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("eHoverButton");
                                                throw null;
                                            }
                                            keyboard.enableButton(eHoverButton);
                                            keyboard.disableButton(primeKey);
                                            keyToDisable = keyboard.doublePrimeKey;
                                            break disableOne;
                                        }
                                    case -70666987:
                                        {
                                            if (!newMode.equals("numeric_dif_power")) {
                                                break;
                                            }
                                            // numeric_dif_power: only the digit buttons and the
                                            // differential key stay usable.
                                            keyboard.disableAllButtons();
                                            View[] numericButtons = keyboard.numericButtons;
                                            if (numericButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("numericButtons");
                                                throw null;
                                            }
                                            keyboard.enableButtons(numericButtons);
                                            keyboard.enableButton(keyboard.differentialKey);
                                            break updated;
                                        }
                                    case 3707:
                                        {
                                            if (!newMode.equals("")) {
                                                break;
                                            }
                                            keyboard.enableAllButtons();
                                            View[] integralButtons = keyboard.integralButtons;
                                            if (integralButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("integralButtons");
                                                throw null;
                                            }
                                            keyboard.disableButtons(integralButtons);
                                            View[] rightArrowButtons = keyboard.rightArrowButtons;
                                            if (rightArrowButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("rightArrowButtons");
                                                throw null;
                                            }
                                            keyboard.disableButtons(rightArrowButtons);
                                            keyboard.disableButton(dxKey);
                                            break updated;
                                        }
                                    case 96748:
                                        {
                                            // The result of equals is ignored and the case just
                                            // breaks, so "any" ends in the fallback and enables
                                            // every button, the same as an unknown context.
                                            other = "any";
                                            newMode.equals(other);
                                            break;
                                        }
                                    case 99457:
                                        {
                                            if (!newMode.equals("")) {
                                                break;
                                            }
                                            keyboard.disableAllButtons();
                                            View[] variableButtons = keyboard.variableButtons;
                                            if (variableButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("variableButtons");
                                                throw null;
                                            }
                                            keyboard.enableButtons(variableButtons);
                                            SquareButton eHoverButton = keyboard.eHoverButton;
                                            if (eHoverButton == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("eHoverButton");
                                                throw null;
                                            }
                                            keyboard.enableButton(eHoverButton);
                                            keyboard.disableButton(primeKey);
                                            break updated;
                                        }
                                    case 100346066:
                                        {
                                            if (!newMode.equals("index")) {
                                                break;
                                            }
                                            // index: only the numeric buttons are enabled.
                                            keyboard.disableAllButtons();
                                            View[] numericButtons = keyboard.numericButtons;
                                            if (numericButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("numericButtons");
                                                throw null;
                                            }
                                            keyboard.enableButtons(numericButtons);
                                            break updated;
                                        }
                                    case 106858757:
                                        {
                                            if (!newMode.equals("power")) {
                                                break;
                                            }
                                            // power: every button except the equals group;
                                            // in_function and limited_any get exactly the same
                                            // layout.
                                            View[] equalsButtons = keyboard.equalsButtons;
                                            if (equalsButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("equalsButtons");
                                                throw null;
                                            }
                                            keyboard.enableAllExcept(equalsButtons);
                                            break updated;
                                        }
                                    case 322778242:
                                        {
                                            if (!newMode.equals("int_index")) {
                                                break;
                                            }
                                            // int_index: starts with all buttons enabled, then
                                            // removes the integral and right-arrow groups and the
                                            // dx key.
                                            keyboard.enableAllButtons();
                                            View[] integralButtons = keyboard.integralButtons;
                                            if (integralButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("integralButtons");
                                                throw null;
                                            }
                                            keyboard.disableButtons(integralButtons);
                                            View[] rightArrowButtons = keyboard.rightArrowButtons;
                                            if (rightArrowButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("rightArrowButtons");
                                                throw null;
                                            }
                                            keyboard.disableButtons(rightArrowButtons);
                                            keyboard.disableButton(dxKey);
                                            break updated;
                                        }
                                    case 489175679:
                                        if (!newMode.equals("only_index")) {
                                            break;
                                        }
                                        // only_index: the index key is the single enabled button.
                                        keyboard.disableAllButtons();
                                        keyboard.enableButton(indexKey);
                                        break updated;
                                    case 1002720727:
                                        if (!newMode.equals("after_dx")) {
                                            break;
                                        }
                                        // after_dx: every button is enabled, including the prime
                                        // key.
                                        keyboard.enableAllButtons();
                                        keyboard.enableButton(primeKey);
                                        break updated;
                                    case 1129127100:
                                        {
                                            other = "system_eq";
                                            // Like "any", "system_eq" only compares and breaks, so
                                            // it also falls through to enabling every button.
                                            newMode.equals(other);
                                            break;
                                        }
                                    case 1628475826:
                                        {
                                            if (!newMode.equals("in_function")) {
                                                break;
                                            }
                                            View[] equalsButtons = keyboard.equalsButtons;
                                            if (equalsButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("equalsButtons");
                                                throw null;
                                            }
                                            keyboard.enableAllExcept(equalsButtons);
                                            break updated;
                                        }
                                    case 1769185735:
                                        {
                                            if (!newMode.equals("limited_any")) {
                                                break;
                                            }
                                            View[] equalsButtons = keyboard.equalsButtons;
                                            if (equalsButtons == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("equalsButtons");
                                                throw null;
                                            }
                                            keyboard.enableAllExcept(equalsButtons);
                                            break updated;
                                        }
                                    default:
                                        break;
                                }
                                // Fallback for unknown contexts, hash matches whose string
                                // differs, and the "any" and "system_eq" cases: every button is
                                // enabled.
                                keyboard.enableAllButtons();
                                break updated;
                            }
                            // Reached only after a break disableOne, which always sets
                            // keyToDisable first.
                            keyboard.disableButton(keyToDisable);
                        }
                        // If the context change just disabled the currently selected control key,
                        // the selection is cleared; a null selection, or one that is still
                        // enabled, is left as it is.
                        View activeKey = keyboard.selectedControlView;
                        if (activeKey != null && !activeKey.isEnabled()) {
                            keyboard.clearControlSelection();
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Builds a mode 0 updater; its arguments come in the reverse order of the three-argument
     * constructor.
     */
    public ViewUpdater(String str, MainActivity mainActivity) {
        this.mode = 0;
        this.payload = str;
        this.host = mainActivity;
    }
}
