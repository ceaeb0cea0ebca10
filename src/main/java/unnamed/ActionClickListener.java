/*
 * Handles taps on the solver screen's controls, choosing the behaviour from the integer action
 * fixed at construction and handing nearly all work to the owning MainActivity and its lateinit
 * helpers. Navigation cases launch another activity from the helper's primary HostActivity with a
 * slide transition bundle, and some then post a follow-up runnable 300 ms later on the tapped
 * view. The longest case reads the JSON held in pendingLatex and picks one expression text from
 * it. It derives a ranked list of up to eight AI prompt actions from that text's shape and the
 * item type codes, and shows them in a bottom sheet. When no text can be extracted, it sends the
 * raw pending value straight to the math chat instead.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galrenor.R;
import com.galrenor.solver.MainActivity;
import com.galrenor.account.AccountActivity;
import com.galrenor.settings.SettingsActivity;
import com.galrenor.subscription.SubscriptionActivity;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: codes 0 to 8 have their own cases, and any other value opens
     * the subscription screen.
     */
    public final int action;

    /**
     * Activity whose fields (pendingLatex, navigationHelper, historyController,
     * keyboardController) every branch reads at click time, so values that change after
     * construction are still seen.
     */
    public final MainActivity owner;
    public ActionClickListener(final MainActivity owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        MainActivity activity = owner;
        switch (this.action) {
            case 0: {
                // The follow-up is posted on the tapped view 300 ms after runWithPendingLatex
                // returns, so it runs later on that view's UI thread queue rather than inline.
                activity.runWithPendingLatex(new ActivityAction2(activity, 1));

                view.postDelayed(new ViewActionRunnable(activity, 3), 300L);
                return;
            }
            case 1: {
                activity.runWithPendingLatex(new MultiTask(activity, 3, view));
                return;
            }
            case 2: {
                // navigationHelper is a lateinit property; reading it before MainActivity assigns
                // it throws UninitializedPropertyAccessException, and the throw null after it is
                // never reached.
                MultiStateHolder helper = activity.navigationHelper;
                if (helper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigationHelper");
                    throw null;
                }
                // The helper's primary HostActivity is both the Context for the Intent and the
                // source of the transition options.
                Context host = (HostActivity) helper.primary;

                host.startActivity(new Intent(host, AccountActivity.class), helper.slideOptions().toBundle());

                view.postDelayed(new ViewActionRunnable(activity, 1), 300L);
                return;
            }
            case 3: {
                MultiStateHolder helper = activity.navigationHelper;
                if (helper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigationHelper");
                    throw null;
                }
                Context host = (HostActivity) helper.primary;

                Intent intent = new Intent(host, SettingsActivity.class);
                // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing settings
                // instance in the task is brought forward instead of a second one being stacked.
                intent.setFlags(131072);
                host.startActivity(intent, helper.slideOptions().toBundle());

                view.postDelayed(new ViewActionRunnable(activity, 4), 300L);
                return;
            }
            case 4: {
                // Cases 4 and 5 share checkNetworkAndRun and differ only in the boolean they pass.
                activity.checkNetworkAndRun(false);
                return;
            }
            case 5: {
                activity.checkNetworkAndRun(true);
                return;
            }
            case 6: {
                activity.runWithPendingLatex(new ActivityAction2(activity, 4));
                return;
            }
            case 7: {
                // pendingLatex is expected to hold a JSON array of objects, each with an optional
                // int "type" and an optional "result" object whose "text" is the expression
                // string.
                String selectedJson = activity.pendingLatex;
                String specificLatex = null;
                // A null or blank value skips parsing, leaving specificLatex null, and the click
                // then takes the DirectSend path.
                if (selectedJson != null && !StringsKt.isBlank(selectedJson)) {
                    // A malformed array makes the JSONArray constructor throw; the exception is
                    // swallowed and specificLatex stays null, again leading to DirectSend.
                    try {
                        JSONArray jsonArray = new JSONArray(selectedJson);
                        JSONObject resultObject;

                        // First pass prefers an item of type -1 with non-blank result text. For
                        // example,
                        // [{"type":2,"result":{"text":"x+1"}},{"type":-1,"result":{"text":"diff(x^2)"}}]
                        // yields "diff(x^2)" even though it comes second.
                        int i = 0;
                        for (int length = jsonArray.length(); i < length; ++i) {
                            JSONObject item = jsonArray.optJSONObject(i);
                            // optInt falls back to Integer.MIN_VALUE when "type" is missing or not
                            // convertible, so items without a type never match a specific code.
                            if (item != null && item.optInt("type", Integer.MIN_VALUE) == -1) {
                                resultObject = item.optJSONObject("result");
                                if (resultObject != null) {
                                    String text = resultObject.optString("text", "");
                                    if (!StringsKt.isBlank(text)) {
                                        specificLatex = text;
                                        break;
                                    }
                                }
                            }
                        }
                        // Second pass runs only when no type -1 text was found, and prefers type 2
                        // items.
                        if (specificLatex == null) {
                            i = 0;

                            for (int length = jsonArray.length(); i < length; ++i) {
                                JSONObject item = jsonArray.optJSONObject(i);
                                if (item != null && item.optInt("type", Integer.MIN_VALUE) == 2) {
                                    resultObject = item.optJSONObject("result");
                                    if (resultObject != null) {
                                        String text = resultObject.optString("text", "");
                                        if (!StringsKt.isBlank(text)) {
                                            specificLatex = text;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Last resort takes the first item with any non-blank result text,
                        // whatever its type.
                        if (specificLatex == null) {
                            i = 0;

                            for (int length = jsonArray.length(); i < length; ++i) {
                                JSONObject item = jsonArray.optJSONObject(i);
                                if (item != null
                                        && (resultObject = item.optJSONObject("result")) != null) {
                                    String text = resultObject.optString("text", "");
                                    if (!StringsKt.isBlank(text)) {
                                        specificLatex = text;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                Object suggestion;
                // Without usable text there is nothing to analyse, so the fallback marker is
                // chosen instead of a list of suggestions.
                if (specificLatex == null) {
                    suggestion = DirectSend.INSTANCE;
                } else {
                    // Trimming ensures the startsWith checks and the anchored number patterns
                    // below are not defeated by surrounding whitespace.
                    String finalLatex = StringsKt.trim((CharSequence) specificLatex).toString();
                    Set types = SetsKt.emptySet();
                    // The array is parsed a second time to collect every item's type, independent
                    // of which item supplied the text; on failure types stays empty.
                    if (selectedJson != null && !StringsKt.isBlank(selectedJson)) {
                        try {
                            JSONArray typesArray = new JSONArray(selectedJson);
                            // A set, so a type shared by several items counts once for the
                            // contains checks below.
                            Set parsedTypes = new LinkedHashSet();
                            int i = 0;

                            for (int length = typesArray.length(); i < length; ++i) {
                                JSONObject item = typesArray.optJSONObject(i);
                                if (item != null) {
                                    int type = item.optInt("type", Integer.MIN_VALUE);
                                    // The MIN_VALUE sentinel keeps untyped items out of the set.
                                    if (type != Integer.MIN_VALUE) {
                                        parsedTypes.add(type);
                                    }
                                }
                            }

                            types = parsedTypes;
                        } catch (Exception ignored) {
                        }
                    }

                    // LinkedHashMap keeps insertion order, so the order of the rules below decides
                    // which entries survive the cut to eight.
                    LinkedHashMap suggestions = new LinkedHashMap();
                    // This else-if chain adds at most one entry for the expression's top-level
                    // kind, taking the first match. For example, "integrate(diff(x))" gets only
                    // the integrate action.
                    if (StringsKt.contains(finalLatex, "integrate(", false)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_integrate, R.string.ai_prompt_integrate);
                    } else if (StringsKt.contains(finalLatex, "defint(", false)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_defint, R.string.ai_prompt_defint);
                    } else if (StringsKt.contains(finalLatex, "limit(", false)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_limit, R.string.ai_prompt_limit);
                    } else if (StringsKt.contains(finalLatex, "diff(", false)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_diff, R.string.ai_prompt_diff);
                    } else if (StringsKt.contains(finalLatex, "sum(", false)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_sum, R.string.ai_prompt_sum);
                    } else if ((StringsKt.contains(finalLatex, "equals(", false) || PriceFilters.isComparisonExpression(finalLatex))
                            && (StringsKt.contains(finalLatex, "'", false) || StringsKt.contains(finalLatex, "del(", false))) {
                        // A differential equation needs both an equation or comparison and a
                        // derivative marker, either an apostrophe or "del(".
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_diffeq, R.string.ai_prompt_diffeq);
                    } else if (StringsKt.contains(finalLatex, "system(", false) && PriceFilters.isComparisonExpression(finalLatex)) {
                        // A system containing a comparison is offered as an inequality system; the
                        // next branch treats any other system as equations.
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_system_ineq, R.string.ai_prompt_system_ineq);
                    } else if (StringsKt.contains(finalLatex, "system(", false)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_system_eq, R.string.ai_prompt_system_eq);
                    } else if (StringsKt.startsWith(finalLatex, "equals(", false)) {
                        // Type 164 suppresses the plain equation action; the same type adds the
                        // research action further down.
                        if (!types.contains(164)) {
                            PriceFilters.addLimitedItem(suggestions, R.string.ai_action_equation, R.string.ai_prompt_equation);
                        }
                    } else if (StringsKt.startsWith(finalLatex, "gt(", false) || StringsKt.startsWith(finalLatex, "lt(", false)
                            || StringsKt.startsWith(finalLatex, "gte(", false) || StringsKt.startsWith(finalLatex, "lte(", false)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_inequality, R.string.ai_prompt_inequality);
                    }

                    // Every integer string also matches the decimal pattern, so the number
                    // branches below test isInteger first to tell them apart.
                    Pattern numberPattern = Pattern.compile("^-?\\d+$");
                    boolean isInteger = numberPattern.matcher((CharSequence) finalLatex).matches();
                    numberPattern = Pattern.compile("^-?\\d+(\\.\\d+)?$");
                    boolean isDecimal = numberPattern.matcher((CharSequence) finalLatex).matches();
                    // The pattern has no trailing $, but matches() must consume the whole string,
                    // so "-3/4" is a fraction while "3/4x" is not.
                    numberPattern = Pattern.compile("^-?\\d+/\\d+");
                    boolean isFraction = numberPattern.matcher((CharSequence) finalLatex).matches();
                    // Plain substring tests: "sinh(" is listed separately because "sin(" is not
                    // inside it, while "asin(" would still match "sin(".
                    List trigList = CollectionsKt.listOf(new String[]{"sin(", "cos(", "csc(", "sec(", "tan(", "cot(", "sinh(", "cosh(", "tanh("});
                    Iterable trigFunctions = (Iterable) trigList;
                    boolean trigFound;
                    if (trigFunctions instanceof Collection && ((Collection) trigFunctions).isEmpty()) {
                        trigFound = false;
                    } else {
                        Iterator trigIterator = trigFunctions.iterator();

                        while (true) {
                            if (!trigIterator.hasNext()) {
                                trigFound = false;
                                break;
                            }

                            Object function = trigIterator.next();
                            if (StringsKt.contains((CharSequence) finalLatex, (CharSequence) function, false)) {
                                trigFound = true;
                                break;
                            }
                        }
                    }

                    boolean hasTrig = trigFound;
                    List logList = CollectionsKt.listOf(new String[]{"ln(", "log("});
                    Iterable logFunctions = (Iterable) logList;
                    boolean logFound;
                    if (logFunctions instanceof Collection && ((Collection) logFunctions).isEmpty()) {
                        logFound = false;
                    } else {
                        Iterator logIterator = logFunctions.iterator();

                        while (true) {
                            if (!logIterator.hasNext()) {
                                logFound = false;
                                break;
                            }

                            Object function = logIterator.next();
                            if (StringsKt.contains((CharSequence) finalLatex, (CharSequence) function, false)) {
                                logFound = true;
                                break;
                            }
                        }
                    }
                    boolean hasLog = logFound;

                    // The number shapes and function checks are exclusive: "12" gets number
                    // properties only, "0.5" or "-3/4" gets evaluate and then number properties,
                    // and trig or log text gets formulas and simplify.
                    if (isInteger) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_number_props, R.string.ai_action_number_props_prompt);
                    } else if (isFraction || isDecimal) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_evaluate, R.string.ai_action_evaluate_prompt);
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_number_props, R.string.ai_action_number_props_prompt);
                    } else if (hasTrig) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_formulas, R.string.ai_action_formulas_prompt);
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_simplify, R.string.ai_action_simplify_prompt);
                    } else if (hasLog) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_formulas, R.string.ai_action_formulas_prompt);
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_simplify, R.string.ai_action_simplify_prompt);
                    }
                    // Each loop of this form stops at the first matching type, so its action is
                    // added once however many listed types are present.
                    if (!types.isEmpty()) {
                        Iterator iterator = types.iterator();

                        while (iterator.hasNext()) {
                            int type = ((Number) iterator.next()).intValue();
                            if (type == 1 || type == 3 || type == 6 || type == 43) {
                                PriceFilters.addLimitedItem(suggestions, R.string.ai_action_convert_radicals, R.string.ai_action_convert_radicals_prompt);
                                break;
                            }
                        }
                    }

                    if (types.contains(2)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_simplify, R.string.ai_action_simplify_prompt);
                    }

                    // firstGroup is compared against the boxed Integer values stored in types.
                    Set group = PriceFilters.firstGroup;
                    if (!types.isEmpty()) {
                        Iterator iterator = types.iterator();

                        while (iterator.hasNext()) {
                            Object type = iterator.next();
                            if (group.contains(type)) {
                                PriceFilters.addLimitedItem(suggestions, R.string.ai_action_factor, R.string.ai_action_factor_prompt);
                                break;
                            }
                        }
                    }

                    if (types.contains(9)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_check_truth, R.string.ai_action_check_truth_prompt);
                    }

                    if (types.contains(10)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_factorize_number, R.string.ai_action_factorize_number_prompt);
                    }

                    if (!types.isEmpty()) {
                        Iterator iterator = types.iterator();

                        while (iterator.hasNext()) {
                            int type = ((Number) iterator.next()).intValue();
                            if (type == 30 || type == 31 || type == 34) {
                                PriceFilters.addLimitedItem(suggestions, R.string.ai_action_expand, R.string.ai_action_expand_prompt);
                                break;
                            }
                        }
                    }

                    if (types.contains(14)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_evaluate, R.string.ai_action_evaluate_prompt);
                    }

                    if (types.contains(18)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_group, R.string.ai_action_group_prompt);
                    }

                    if (types.contains(135)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_rational, R.string.ai_action_rational_prompt);
                    }

                    if (types.contains(12)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_mixed_fraction, R.string.ai_action_mixed_fraction_prompt);
                    }

                    if (types.contains(190)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_long_division, R.string.ai_action_long_division_prompt);
                    }

                    if (types.contains(8)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_percentage, R.string.ai_action_percentage_prompt);
                    }

                    if (types.contains(23)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_sign_analysis, R.string.ai_action_sign_analysis_prompt);
                    }

                    if (!types.isEmpty()) {
                        Iterator iterator = types.iterator();

                        while (iterator.hasNext()) {
                            int type = ((Number) iterator.next()).intValue();
                            if (type == 56) {
                                PriceFilters.addLimitedItem(suggestions, R.string.ai_action_combine_powers, R.string.ai_action_combine_powers_prompt);
                                break;
                            }
                        }
                    }

                    if (!types.isEmpty()) {
                        Iterator iterator = types.iterator();

                        while (iterator.hasNext()) {
                            int type = ((Number) iterator.next()).intValue();
                            if (type == 58) {
                                // Type 58 reuses the same title and prompt pair that types 1, 3, 6
                                // and 43 add above.
                                PriceFilters.addLimitedItem(suggestions, R.string.ai_action_convert_radicals, R.string.ai_action_convert_radicals_prompt);
                                break;
                            }
                        }
                    }

                    if (!types.isEmpty()) {
                        Iterator iterator = types.iterator();

                        while (iterator.hasNext()) {
                            int type = ((Number) iterator.next()).intValue();
                            if (type == 57 || type == 59) {
                                PriceFilters.addLimitedItem(suggestions, R.string.ai_action_transform_exp_bases, R.string.ai_action_transform_exp_bases_prompt);
                                break;
                            }
                        }
                    }

                    if (types.contains(5)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_to_degrees, R.string.ai_action_to_degrees_prompt);
                    }

                    if (types.contains(4)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_to_radians, R.string.ai_action_to_radians_prompt);
                    }

                    if (!types.isEmpty()) {
                        Iterator iterator = types.iterator();

                        while (iterator.hasNext()) {
                            int type = ((Number) iterator.next()).intValue();
                            // Any of these types adds the three conversion actions together, in
                            // this order.
                            if (type == 13 || type == 15 || type == 16 || type == 55) {
                                PriceFilters.addLimitedItem(suggestions, R.string.ai_action_rectform, R.string.ai_action_rectform_prompt);
                                PriceFilters.addLimitedItem(suggestions, R.string.ai_action_trigform, R.string.ai_action_trigform_prompt);
                                PriceFilters.addLimitedItem(suggestions, R.string.ai_action_expform, R.string.ai_action_expform_prompt);
                                break;
                            }
                        }
                    }

                    if (types.contains(1000)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_roots, R.string.ai_action_roots_prompt);
                    }

                    if (types.contains(19)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_imaginary, R.string.ai_action_imaginary_prompt);
                    }

                    if (types.contains(130)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_domain, R.string.ai_action_domain_prompt);
                    }

                    if (types.contains(164) || types.contains(165)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_research, R.string.ai_action_research_prompt);
                    }

                    // The group variable is reused for each PriceFilters set in turn; each set
                    // triggers its own actions at most once.
                    group = PriceFilters.secondGroup;
                    if (!types.isEmpty()) {
                        Iterator iterator = types.iterator();

                        while (iterator.hasNext()) {
                            Object type = iterator.next();
                            if (group.contains(type)) {
                                PriceFilters.addLimitedItem(suggestions, R.string.ai_action_simplify, R.string.ai_action_simplify_prompt);
                                PriceFilters.addLimitedItem(suggestions, R.string.ai_action_formulas, R.string.ai_action_formulas_prompt);
                                break;
                            }
                        }
                    }

                    group = PriceFilters.thirdGroup;
                    if (!types.isEmpty()) {
                        Iterator iterator = types.iterator();

                        while (iterator.hasNext()) {
                            Object type = iterator.next();
                            if (group.contains(type)) {
                                PriceFilters.addLimitedItem(suggestions, R.string.ai_action_log_rules, R.string.ai_action_log_rules_prompt);
                                break;
                            }
                        }
                    }

                    if (types.contains(45)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_partial_fractions, R.string.ai_action_partial_fractions_prompt);
                    }

                    if (types.contains(50)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_complete_square, R.string.ai_action_complete_square_prompt);
                    }

                    if (types.contains(40) || types.contains(400)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_poly_division, R.string.ai_action_poly_division_prompt);
                    }

                    if (types.contains(27) || types.contains(505)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_combine_fracs, R.string.ai_action_combine_fracs_prompt);
                    }

                    if (types.contains(42) || types.contains(44) || types.contains(43) || types.contains(41)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_radicals, R.string.ai_action_radicals_prompt);
                    }

                    if (types.contains(1001)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_taylor, R.string.ai_action_taylor_prompt);
                    }

                    if (types.contains(36)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_radix, R.string.ai_action_radix_prompt);
                    }

                    if (types.contains(125)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_factorials, R.string.ai_action_factorials_prompt);
                    }

                    if (types.contains(155)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_differential, R.string.ai_action_differential_prompt);
                    }

                    // The general properties action is a fallback, added only when no entry is
                    // keyed by the number-properties title. An integer such as "12" therefore gets
                    // number properties but not general properties.
                    if (!suggestions.containsKey(R.string.ai_action_number_props)) {
                        PriceFilters.addLimitedItem(suggestions, R.string.ai_action_properties, R.string.ai_action_properties_prompt);
                    }

                    Collection values = suggestions.values();
                    // Keeps the first eight entries in insertion order, or fewer when fewer were
                    // added; rules near the end are the first to be dropped.
                    List topActions = CollectionsKt.take(CollectionsKt.toList(values), 8);
                    // The Choice carries the capped actions together with the trimmed text they
                    // were derived from.
                    suggestion = new Choice(topActions, finalLatex);
                }

                if (suggestion instanceof Choice) {
                    MultiStateHolder helper = activity.navigationHelper;
                    if (helper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigationHelper");
                        throw null;
                    }
                    Choice choice = (Choice) suggestion;
                    // onPick receives whatever the user chooses; the manual button and every
                    // action button wrap this same handler.
                    MenuPopupLambda onPick = new MenuPopupLambda(2, activity);
                    Iterable actions = choice.actions;
                    HostActivity host = (HostActivity) helper.primary;
                    BottomSheetDialog dialog = new BottomSheetDialog(host);
                    // Inflated with no parent, then installed as the dialog's content; the buttons
                    // are added to its actions container.
                    View sheet = LayoutInflater.from(host).inflate(R.layout.r_abw, null);
                    dialog.setContentView(sheet);
                    LinearLayout container = (LinearLayout) sheet.findViewById(R.id.ai_actions_container);
                    // Density and accent colour are read once and passed to every addActionButton
                    // call so all buttons share them.
                    float density = host.getResources().getDisplayMetrics().density;
                    int accentColor = ContextCompat.getColor(host, R.color.blue_primary);
                    String manualLabel = host.getString(R.string.ai_action_manual);
                    // The manual entry comes first, followed by one button per suggested action
                    MultiStateHolder.addActionButton(helper, container, density, accentColor, dialog, manualLabel, new DispatchCallback(9, onPick));
                    // Each action's button label is resolved from its titleRes through the host
                    // activity; the button order follows the capped list.
                    for (AiActionResources aiAction : (Iterable<AiActionResources>) actions) {
                        String label = host.getString(aiAction.titleRes);
                        MultiStateHolder.addActionButton(helper, container, density, accentColor, dialog, label, new ActionItemCallback(onPick, helper, aiAction, 0));
                    }
                    dialog.show();
                } else if (suggestion instanceof DirectSend) {
                    // DirectSend forwards the raw pendingLatex, not extracted text. History is
                    // updated only when the value is non-null, but the chat is started even when
                    // it is null.
                    String sendLatex = activity.pendingLatex;
                    if (sendLatex != null) {
                        HistoryController history = activity.historyController;
                        if (history == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("historyController");
                            throw null;
                        }
                        history.onJsonChanged(sendLatex);
                    }
                    MultiStateHolder helper = activity.navigationHelper;
                    if (helper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigationHelper");
                        throw null;
                    }

                    helper.startMathChat(activity.pendingLatex, null, true, false);
                }
                return;
            }
            case 8: {
                BottomPanelAnimator panelAnimator = activity.keyboardController;
                if (panelAnimator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyboardController");
                    throw null;
                }
                // Taps while the panel is busy are ignored. An initialized panel is marked visible
                // and slides out; otherwise it slides in.
                if (!panelAnimator.busy) {
                    if (panelAnimator.initialized) {
                        panelAnimator.visible = true;
                        panelAnimator.slideOut();
                    } else {
                        panelAnimator.slideIn();
                    }
                }
                return;
            }
            default: {
                // Reached for any action code outside 0 to 8, and launched with the same
                // reorder-to-front flag as settings.
                MultiStateHolder helper = activity.navigationHelper;
                if (helper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigationHelper");
                    throw null;
                }
                Context host = (HostActivity) helper.primary;

                Intent intent = new Intent(host, SubscriptionActivity.class);
                intent.setFlags(131072);
                host.startActivity(intent, helper.slideOptions().toBundle());
            }
        }
    }
}
