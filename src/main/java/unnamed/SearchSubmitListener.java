/*
 * Editor-action handler for a search dialog's text field. A query that is non-blank after trimming
 * is saved as "last_search_query" in the activity's preferences and passed to
 * KtUtils.performSearch, and the dialog is dismissed. A blank query shows a toast and leaves the
 * dialog open for another try.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;
import androidx.appcompat.app.AlertDialog;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
  public final EditText searchField;
  public final ChatActivity chatActivity;
  public final AlertDialog alertDialog;

  public SearchSubmitListener(EditText searchField, ChatActivity chatActivity, AlertDialog alertDialog) {
    this.searchField = searchField;
    this.chatActivity = chatActivity;
    this.alertDialog = alertDialog;
  }
  
  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    ChatActivity chatActivity = this.chatActivity;
    Intrinsics.checkNotNullParameter(chatActivity, "$this_showSearchDialog");
    AlertDialog alertDialog = this.alertDialog;
    Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
    String query = StringsKt.trim((CharSequence) searchField.getText().toString()).toString();
    if (!StringsKt.isBlank(query)) {
      chatActivity.getSharedPreferences2().edit().putString("last_search_query", query).apply();
      // The third argument is true only when the activity has no pending response.
      KtUtils.performSearch(chatActivity, query, true ^ chatActivity.hasPendingResponse);
      alertDialog.dismiss();
    } else {
      MathUtils.showToast(chatActivity, R.string.enter_search_text, "getString(...)", 0);
    } 
    // Returns true for every action id, so the action is always reported as handled, including
    // when the query is blank.
    return true;
  }
}
