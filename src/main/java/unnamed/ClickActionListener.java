/*
 * Handles a click on a chat screen by running one of five behaviours, chosen by the action code
 * fixed at construction. Codes 0 to 2 start another screen and then post a DelayedChatAction on
 * the stored view. Code 3 and any other code remove a preview from one of the activity's lists.
 * Every branch acts on the activity and view captured in the constructor, not on the view passed
 * to onClick.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.galrenor.R;
import com.galrenor.account.AccountActivity;
import com.galrenor.ai.AiChatSettingsActivity;
import com.galrenor.ai.ChatActivity;
import com.galrenor.solver.MainActivity;

import java.util.Iterator;

public final class ClickActionListener implements View.OnClickListener {
    public final ChatActivity activity;
    /**
     * Selects the branch in onClick: 0 is account, 1 is AI chat settings, 2 is the main screen, 3
     * removes an attachment, and any other value removes an expression.
     */
    public final int action;
    /**
     * The view whose preview entry is searched for on removal, and the view on which the delayed
     * actions are posted.
     */
    public final View view;

    public ClickActionListener(ChatActivity chatActivity, View view, int i) {
        this.activity = chatActivity;
        this.view = view;
        this.action = i;
    }

    @Override
    public final void onClick(View view2) {
        // Stays -1 unless the search in case 3 or in the default branch finds a matching preview,
        // so a miss removes nothing.
        int i = -1;
        View view3 = this.view;
        ChatActivity chatActivity = this.activity;
        switch (this.action) {
            case 0:
                int i2 = ChatActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                chatActivity.startActivity(new Intent(chatActivity, AccountActivity.class),
                        ActivityOptions.makeCustomAnimation(chatActivity, R.anim.custom_slide_in_right,
                                R.anim.custom_no_animation).toBundle());
                // Runs DelayedChatAction with code 2 after 300 ms, once the new activity has been
                // started with a slide-in from the right.
                view3.postDelayed(new DelayedChatAction(chatActivity, 2), 300);
                return;
            case 1:
                int i3 = ChatActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                chatActivity.startActivity(new Intent(chatActivity, AiChatSettingsActivity.class),
                        ActivityOptions.makeCustomAnimation(chatActivity, R.anim.custom_slide_in_right,
                                R.anim.custom_no_animation).toBundle());
                view3.postDelayed(new DelayedChatAction(chatActivity, 0), 300);
                return;
            case 2:
                int i4 = ChatActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                chatActivity.hideKeyboard();
                Intent intent = new Intent(chatActivity, MainActivity.class);
                // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing MainActivity is
                // brought forward instead of a new one being stacked on top.
                intent.setFlags(131072);
                chatActivity.startActivity(intent, ActivityOptions.makeCustomAnimation(chatActivity, 0, 0).toBundle());
                view3.postDelayed(new DelayedChatAction(chatActivity, 1), 300);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(chatActivity, "$this_createAttachmentPreview");
                // Linear search for the index of the first AttachmentPreview whose view equals the
                // stored view. For example, if it is the third entry, i becomes 2 and index 2 is
                // removed.
                Iterator it = chatActivity.attachmentBindings.iterator();
                int i5 = 0;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (Intrinsics.areEqual(((AttachmentPreview) it.next()).view, view3)) {
                        i = i5;
                        break;
                    } else {
                        i5++;
                    }
                }
                if (i != -1) {
                    AppHelpers.removeAttachment(chatActivity, i);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(chatActivity, "$this_createExpressionPreview");
                Iterator it2 = chatActivity.attachedImages.iterator();
                int i6 = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (Intrinsics.areEqual(((ExpressionPreview) it2.next()).view, view3)) {
                        i = i6;
                        break;
                    } else {
                        i6++;
                    }
                }
                if (i != -1) {
                    AppHelpers2.removeExpressionAt(chatActivity, i);
                    return;
                }
                return;
        }
    }
}
