/*
 * Routes rich content that an input method commits to a listener first, and passes it to the
 * wrapped connection only when the listener returns false.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentCommitConnection extends InputConnectionWrapper {
   public final InputConnectionCompat.OnCommitContentListener callback;

   public ContentCommitConnection(InputConnection connection, InputConnectionCompat.OnCommitContentListener callback) {
      super(connection, false);
      this.callback = callback;
   }

   @Override
   public final boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
      // The listener gets a compat wrapper only on API 25 and up with a non-null info; otherwise
      // it receives null content but still gets the flags and options.
      InputContentInfoCompat content = info != null && Build.VERSION.SDK_INT >= 25 ? InputContentInfoCompat.wrap(info) : null;
      // A true result ends handling here, so the wrapped connection never sees that commit.
      return this.callback.onCommitContent(content, flags, opts) ? true : super.commitContent(info, flags, opts);
   }
}
