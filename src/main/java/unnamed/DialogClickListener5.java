/*
 * Acts on its host according to kind when a dialog button is clicked. Kind 0 asks a ChatActivity
 * for write-storage permission, kind 1 handles the refusal of that request, and any other kind
 * resets an AccountActivity to the guest state. The host is cast to the activity type the kind
 * expects, so a mismatched pair throws ClassCastException. The reset path clears cached
 * subscription data in memory and in several preference stores, then refreshes the views.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;
import com.galrenor.account.AccountActivity;

public final class DialogClickListener5 implements DialogInterface.OnClickListener {
    public final int kind;
    public final ClientHost owner;

    public DialogClickListener5(ClientHost clientHost, int i) {
        this.kind = i;
        this.owner = clientHost;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ClientHost clientHost = this.owner;
        switch (this.kind) {
            case 0: {
                ChatActivity chatActivity = (ChatActivity) clientHost;
                Intrinsics.checkNotNullParameter(chatActivity, "$this_requestStoragePermission");
                // Request code 100 identifies this request when the permission result comes back
                // to the activity.
                AppHelpers2.requestPermissionsCompat(chatActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
                return;
            }
            case 1: {
                ChatActivity chatActivity = (ChatActivity) clientHost;
                Intrinsics.checkNotNullParameter(chatActivity, "$this_requestStoragePermission");
                dialogInterface.dismiss();
                String string = chatActivity.getString(R.string.permission_denied);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                chatActivity.showToast(string, 0);
                // Clears the stored download URL so the denied download is not kept pending.
                chatActivity.pendingDownloadUrl = null;
                return;
            }
            default: {
                int ignored = AccountActivity.NONE;
                AccountActivity accountActivity = (AccountActivity) clientHost;
                Intrinsics.checkNotNullParameter(accountActivity, "this$0");
                SubscriptionManager subscriptionManager = SubscriptionManager.instance;
                // Invalidates the in-memory subscription cache so the next lookup cannot reuse the
                // old state.
                SubscriptionManager.cachedState = null;
                SubscriptionManager.cachedAt = 0L;
                SharedPreferences securePrefs = SubscriptionManager.getSecurePrefs(accountActivity);
                SharedPreferences userPrefs = SubscriptionManager.getUserPrefs(accountActivity);
                securePrefs.edit().clear().apply();
                userPrefs.edit().clear().apply();
                // Only the listed sync and economy keys are removed; other entries in
                // model_sync_prefs remain.
                SharedPreferences.Editor edit = accountActivity.getSharedPreferences("model_sync_prefs", 0).edit();
                edit.remove("last_sync_timestamp");
                edit.remove("last_bypass_sync_timestamp");
                edit.remove("last_subscription_tier");
                edit.remove("economy_mode_enabled");
                edit.remove("economy_balance");
                edit.remove("economy_free_remaining");
                edit.remove("economy_free_limit");
                edit.apply();
                SharedPreferences.Editor userEdit = userPrefs.edit();
                // Written after the clear above, so on this path the user store ends holding only
                // this tier value.
                userEdit.putString("subscription_tier", "guest");
                userEdit.apply();
                accountActivity.updateViews();
                return;
            }
        }
    }
}
