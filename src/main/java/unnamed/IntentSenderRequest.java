/*
 * Parcelable value holding an IntentSender, an optional fill-in Intent and two int flag fields.
 * writeToParcel writes sender, fill-in intent, flagsMask and flagsValues in that order, and
 * CREATOR reads them back in the same order, so the two must change together.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class IntentSenderRequest implements Parcelable {

    public static final Creator<IntentSenderRequest> CREATOR = new Creator<IntentSenderRequest>() {
        public IntentSenderRequest createFromParcel(Parcel in) {
            // If the sender read back is null, the constructor's null check throws.
            return new IntentSenderRequest((IntentSender) in.readParcelable(IntentSender.class.getClassLoader()), (Intent) in.readParcelable(Intent.class.getClassLoader()), in.readInt(), in.readInt());
        }
        public IntentSenderRequest[] newArray(int size) { return new IntentSenderRequest[size]; }
    };

    /**
     * The {@link IntentSender} to start.
     */
    public final IntentSender sender;

    /**
     * Optional intent supplied together with the sender; may be null.
     */
    public final Intent fillInIntent;

    public final int flagsMask;

    public final int flagsValues;

    public IntentSenderRequest(IntentSender sender, Intent fillInIntent, int flagsMask, int flagsValues) {
        Intrinsics.checkNotNullParameter(sender, "intentSender");

        this.sender = sender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    @Override
    public final int describeContents() {
        // 0 means no special contents, such as file descriptors, are flagged for this parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");


        dest.writeParcelable(sender, flags);

        dest.writeParcelable(fillInIntent, flags);

        dest.writeInt(flagsMask);

        dest.writeInt(flagsValues);
    }
}
