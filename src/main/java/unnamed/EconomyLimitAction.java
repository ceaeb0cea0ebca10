/*
 * A no-argument action whose kind picks one of three jobs. Kinds 0 and 1 show the monthly-limit
 * dialog on a ChatActivity, with the basic or premium message filled from limit and prefix, and
 * return Unit. Kind 2 builds serial descriptors for enum entries and returns the array. The
 * EnumTypeInfo constructor always sets kind 2, while the ChatActivity constructor takes the kind
 * from its caller.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.descriptors.SerialDescriptor;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class EconomyLimitAction extends LambdaBase implements Function0 {
    public final int kind;
    /**
     * A ChatActivity for kinds 0 and 1 and an EnumTypeInfo for kind 2; invoke casts it to match.
     */
    public final Object context;
    /**
     * Shown in the dialog text for kinds 0 and 1; for kind 2 it is the number of enum entries to
     * describe.
     */
    public final int limit;
    public final String prefix;

    public EconomyLimitAction(ChatActivity chatActivity, int limit, String prefix, int kind) {
        super(0);
        this.kind = kind;
        this.context = chatActivity;
        this.limit = limit;
        this.prefix = prefix;
    }

    public EconomyLimitAction(int limit, String prefix, EnumTypeInfo enumTypeInfo) {
        super(0);
        this.kind = 2;
        this.limit = limit;
        this.prefix = prefix;
        this.context = enumTypeInfo;
    }

    @Override // unnamed.Supplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) this.context;
                String string = chatActivity.getString(R.string.dialog_title_monthly_limit);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = chatActivity.getString(R.string.error_economy_mode_basic_limit_reached, new Object[]{Integer.valueOf(this.limit), this.prefix});
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                // The basic variant passes true and two ActivityAction callbacks built from this
                // activity; the premium variant below passes false and no callbacks.
                ThreadAssertions.showLimitDialog(chatActivity, string, string2, R.drawable.ic_limits, true, false, new ActivityAction(chatActivity, 6), null, new ActivityAction(chatActivity, 7), 1360);
                return Unit.INSTANCE;
            case 1:
                ChatActivity chatActivity2 = (ChatActivity) this.context;
                String string3 = chatActivity2.getString(R.string.dialog_title_monthly_limit);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                String string4 = chatActivity2.getString(R.string.error_economy_mode_premium_limit_reached, new Object[]{Integer.valueOf(this.limit), this.prefix});
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                ThreadAssertions.showLimitDialog(chatActivity2, string3, string4, R.drawable.ic_limits, false, false, null, null, null, 2040);
                return Unit.INSTANCE;
            default:
                int i = this.limit;
                // One descriptor per entry: limit 2, prefix "Color" and entryNames {"RED",
                // "GREEN"} give the names "Color.RED" and "Color.GREEN". entryNames needs at least
                // limit elements, or the indexing throws.
                SerialDescriptor[] descriptors = new SerialDescriptor[i];
                for (int i2 = 0; i2 < i; i2++) {
                    descriptors[i2] = Utils.createSerialDescriptor(this.prefix + "." + ((EnumTypeInfo) this.context).entryNames[i2], Kinds.ENUM_ENTRY, new SerialDescriptor[0], ModeFunction.NO_OP);
                }
                return descriptors;
        }
    }
}
