/*
 * Runs one of three UI actions, chosen by kind, when invoked with no arguments. Kind 0 shows a
 * model-unavailable dialog in a ChatActivity. Kind 1 starts a math chat through a MainActivity's
 * navigationHelper. Every other kind builds a steps-page URL from a StepsRequest and opens
 * StepsActivity with it. Host and argument are cast per kind, so the caller must pair kind 0 with
 * a ChatActivity and a tier String, kind 1 with a MainActivity and a String, and other kinds with
 * a MainActivity and a StepsRequest; a mismatch throws ClassCastException. Every branch returns
 * Unit.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;
import com.galrenor.solver.MainActivity;
import com.galrenor.steps.StepsActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the four values captured at construction; invoke copies them into locals and dispatches
 * once on kind.
 */
public final class ActionLauncher extends LambdaBase implements Function0 {
    public final int kind;
    public final ClientHost host;
    public final Object argument;
    /**
     * Meaning depends on kind: it shows the upgrade button (0), sets the paired booleans passed to
     * startMathChat (1), or appends choice=1 to the URL (any other kind).
     */
    public final boolean flag;

    public ActionLauncher(ClientHost clientHost, Object obj, boolean flag, int i) {
        super(0);
        this.kind = i;
        this.host = clientHost;
        this.argument = obj;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        boolean flag = this.flag;
        Object obj = this.argument;
        ClientHost clientHost = this.host;
        switch (this.kind) {
            case 0: {
                final ChatActivity chatActivity = (ChatActivity) clientHost;
                Intrinsics.checkNotNullParameter(chatActivity, "<this>");
                String tier = (String) obj;
                Intrinsics.checkNotNullParameter(tier, "tier");
                // The message depends on the tier: "free" and "basic" each get their own string,
                // and any other tier, including an unrecognised one, gets the generic message.
                String string = chatActivity.getString(Intrinsics.areEqual(tier, "free") ? R.string.error_model_not_available_free : Intrinsics.areEqual(tier, "basic") ? R.string.error_model_not_available_basic : R.string.error_model_not_available);
                Intrinsics.checkNotNull(string);
                // LinkedHashMap keeps insertion order, so the buttons reach showDialog as upgrade
                // (only when flag is set), select model, then close.
                Map buttons = new LinkedHashMap();
                if (flag) {
                    String upgradeLabel = chatActivity.getString(R.string.update_subscription);
                    Intrinsics.checkNotNullExpressionValue(upgradeLabel, "getString(...)");
                    buttons.put(R.id.dialog_upgrade_button, new ButtonAction(upgradeLabel, new ActivityAction(chatActivity, 10)));
                }
                String selectLabel = chatActivity.getString(R.string.btn_select_model);
                Intrinsics.checkNotNullExpressionValue(selectLabel, "getString(...)");
                buttons.put(R.id.dialog_select_model_button, new ButtonAction(selectLabel, new ActivityAction(chatActivity, 11)));
                // Close carries a null action, and unlike the other labels its text is not
                // null-checked.
                buttons.put(R.id.dialog_cancel_button, new ButtonAction(chatActivity.getString(R.string.btn_close), null));
                String string2 = chatActivity.getString(R.string.dialog_title_model_unavailable);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                DialogHelper.showDialog(chatActivity, R.layout.r_adu, string2, string, R.drawable.ic_lock, buttons);
                return unit;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) clientHost;
                MultiStateHolder multiStateHolder = mainActivity.navigationHelper;
                // navigationHelper is a late-initialized field, so invoking kind 1 before it is
                // set throws the uninitialized-property exception.
                if (multiStateHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigationHelper");
                    throw null;
                }
                // flag and its negation are passed as a pair, so exactly one of the last two
                // arguments is true.
                multiStateHolder.startMathChat(mainActivity.pendingLatex, (String) obj, flag, !flag);
                return unit;
            }
            default: {
                MainActivity mainActivity = (MainActivity) clientHost;
                // The lazily created value stored under this field is used as the URL builder;
                // only its context is read below.
                StepsUrlBuilder urlBuilder = (StepsUrlBuilder) mainActivity.allowedSignatureHashes.getValue();
                StepsRequest request = (StepsRequest) obj;
                Intrinsics.checkNotNullParameter(request, "request");
                String operationType = request.operationType;
                // Section code of the steps page for this operation type
                String code;
                // Dispatches on hashCode and then confirms with equals. Any type not listed, or a
                // hash match with different text, falls back to "equ". Both
                // "differential_equation" and "ode_system" map to "dif", while "equation" and
                // "equation_system" always end as "equ".
                switch (operationType.hashCode()) {
                    case -722840688:
                        if (operationType.equals("differential_equation")) {
                            code = "dif";
                            break;
                        }
                        code = "equ";
                        break;
                    case 3083269:
                        if (operationType.equals("diff")) {
                            code = "der";
                            break;
                        }
                        code = "equ";
                        break;
                    case 102976443:
                        if (operationType.equals("limit")) {
                            code = "lim";
                            break;
                        }
                        code = "equ";
                        break;
                    case 358795906:
                        operationType.equals("equation_system");
                        code = "equ";
                        break;
                    case 492822833:
                        if (operationType.equals("integrate")) {
                            code = "int";
                            break;
                        }
                        code = "equ";
                        break;
                    case 581637964:
                        operationType.equals("equation");
                        code = "equ";
                        break;
                    case 950494384:
                        if (operationType.equals("complex")) {
                            code = "com";
                            break;
                        }
                        code = "equ";
                        break;
                    case 1056345118:
                        if (operationType.equals("ode_system")) {
                            code = "dif";
                            break;
                        }
                        code = "equ";
                        break;
                    default:
                        code = "equ";
                        break;
                }
                Map languageNames = LocaleHelper.languageNames;
                Context appContext = urlBuilder.context;
                Intrinsics.checkNotNullParameter(appContext, "context");
                String language = LocaleHelper.getSavedLanguage(appContext);
                // English gets no language path segment. Any other saved language is replaced by
                // its languageCodes entry when one exists, and is otherwise used as saved.
                if (Intrinsics.areEqual(language, "en")) {
                    language = null;
                } else {
                    String languageCode = (String) LocaleHelper.languageCodes.get(language);
                    if (languageCode != null) {
                        language = languageCode;
                    }
                }
                // The base URL is the host address passed through Hosts.url, then the section code
                // and a slash, then the optional language and a slash.
                StringBuilder sb = new StringBuilder(Hosts.url("https://steps.example/app/"));
                sb.append(code);
                sb.append('/');
                if (language != null) {
                    sb.append(language);
                    sb.append('/');
                }
                String baseUrl = sb.toString();
                ArrayList params = new ArrayList();
                // Tier ordinals 0 to 3 map to the subs names guest, free, basic and premium; any
                // further ordinal throws NoWhenBranchMatchedException.
                int ordinal = SubscriptionManager.instance.getTier(appContext).ordinal();
                String tierName;
                switch (ordinal) {
                    case 0:
                        tierName = "guest";
                        break;
                    case 1:
                        tierName = "free";
                        break;
                    case 2:
                        tierName = "basic";
                        break;
                    case 3:
                        tierName = "premium";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                List arguments = request.arguments;
                String url;
                // With no arguments only subs is sent: no expression and no theme.
                if (arguments.isEmpty()) {
                    params.add("subs=".concat(tierName));
                    url = baseUrl + "?" + CollectionsKt.joinToString(params, "&", "", "", -1, "...", null);
                } else {
                    // Each section reads arguments by position and adds a parameter only when that
                    // position exists; parameters appear in the URL in the order they are added.
                    switch (code) {
                        case "com":
                            if (!arguments.isEmpty()) {
                                params.add("expr=".concat(StepsUrlBuilder.encode((String) arguments.get(0))));
                            }
                            break;
                        case "der":
                            if (!arguments.isEmpty()) {
                                params.add("expr=".concat(StepsUrlBuilder.encode((String) arguments.get(0))));
                            }
                            if (arguments.size() > 1) {
                                params.add("arg=".concat(StepsUrlBuilder.encode((String) arguments.get(1))));
                            }
                            break;
                        case "dif":
                            // Up to three arguments are read as expr, func and arg. With more than
                            // three, all but the last two become a bracketed, comma-joined list
                            // quoted by getQuoteString, the second-to-last becomes arg, and the
                            // last is not sent. For example, [e1, e2, y, x, t] gives expr from
                            // [e1, e2, y] and arg=x.
                            if (arguments.size() <= 3) {
                                if (!arguments.isEmpty()) {
                                    params.add("expr=".concat(StepsUrlBuilder.encode((String) arguments.get(0))));
                                }
                                if (arguments.size() > 1) {
                                    params.add("func=".concat(StepsUrlBuilder.encode((String) arguments.get(1))));
                                }
                                if (arguments.size() > 2) {
                                    params.add("arg=".concat(StepsUrlBuilder.encode((String) arguments.get(2))));
                                }
                            } else {
                                params.add("expr=".concat(StepsUrlBuilder.encode(CollectionsKt.joinToString(CollectionsKt.dropLast(arguments, 2), ",", "[", "]", -1, "...", (Function1) ModeFunction.Companion.getQuoteString()))));
                                params.add("arg=".concat(StepsUrlBuilder.encode((String) arguments.get(arguments.size() - 2))));
                            }
                            break;
                        case "equ":
                            // A single argument becomes the expression. With two or more, all but
                            // the last form a bracketed list quoted by getQuoteName and the last
                            // becomes arg; for example, [x+y=3, x-y=1, x] gives two equations in
                            // expr and arg=x.
                            if (arguments.size() == 1) {
                                params.add("expr=".concat(StepsUrlBuilder.encode((String) arguments.get(0))));
                            } else {
                                params.add("expr=".concat(StepsUrlBuilder.encode(CollectionsKt.joinToString(CollectionsKt.dropLast(arguments, 1), ",", "[", "]", -1, "...", (Function1) ModeFunction.Companion.getQuoteName()))));
                                params.add("arg=".concat(StepsUrlBuilder.encode((String) CollectionsKt.last(arguments))));
                            }
                            break;
                        case "int":
                            // Integrals read expr, arg, b and t from positions 0 to 3; for
                            // example, [x^2, x, 0, 1] adds all four, in that order.
                            if (!arguments.isEmpty()) {
                                params.add("expr=".concat(StepsUrlBuilder.encode((String) arguments.get(0))));
                            }
                            if (arguments.size() > 1) {
                                params.add("arg=".concat(StepsUrlBuilder.encode((String) arguments.get(1))));
                            }
                            if (arguments.size() > 2) {
                                params.add("b=".concat(StepsUrlBuilder.encode((String) arguments.get(2))));
                            }
                            if (arguments.size() > 3) {
                                params.add("t=".concat(StepsUrlBuilder.encode((String) arguments.get(3))));
                            }
                            break;
                        case "lim":
                            // Limits read expr, arg and t from the first three positions.
                            if (!arguments.isEmpty()) {
                                params.add("expr=".concat(StepsUrlBuilder.encode((String) arguments.get(0))));
                            }
                            if (arguments.size() > 1) {
                                params.add("arg=".concat(StepsUrlBuilder.encode((String) arguments.get(1))));
                            }
                            if (arguments.size() > 2) {
                                params.add("t=".concat(StepsUrlBuilder.encode((String) arguments.get(2))));
                            }
                            break;
                        default:
                            if (!arguments.isEmpty()) {
                                params.add("expr=".concat(StepsUrlBuilder.encode((String) arguments.get(0))));
                            }
                            if (arguments.size() > 1) {
                                params.add("arg=".concat(StepsUrlBuilder.encode((String) arguments.get(1))));
                            }
                            break;
                    }
                    // Theme and subs always come after the section parameters.
                    params.add(TypefaceUtils.isDarkTheme(appContext) ? "theme=dark" : "theme=light");
                    params.add("subs=".concat(tierName));
                    // Worked example: integrate with [x^2, x, 0, 1], English, a light theme and
                    // the basic tier gives the base, then
                    // "int/?expr=…&arg=…&b=…&t=…&theme=light&subs=basic", with each value run
                    // through StepsUrlBuilder.encode.
                    url = baseUrl + "?" + CollectionsKt.joinToString(params, "&", "", "", -1, "...", null);
                }
                // The suffix starts with & because both URL forms above already carry a query
                // string.
                String finalUrl = flag ? MathUtils.concat(url, "&choice=1") : url;
                Intent intent = new Intent(mainActivity, StepsActivity.class);
                intent.putExtra("extra_url", finalUrl);
                // The extra carries the original operation type, not the three-letter section
                // code.
                intent.putExtra("extra_operation_type", operationType);
                // Animation resources 0 for both enter and exit.
                mainActivity.startActivity(intent, ActivityOptions.makeCustomAnimation(mainActivity, 0, 0).toBundle());
                return unit;
            }
        }
    }
}
