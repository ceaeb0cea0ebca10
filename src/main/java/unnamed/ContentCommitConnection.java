package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
   public final ContentCallback callback;

   public ContentCommitConnection(InputConnection connection, ContentCallback callback) {
      super(connection, false);
      this.callback = callback;
   }

   @Override
   public final boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
      // Content is wrapped only for non-null info on API 25 or later; otherwise the callback gets
      // null.
      CacheStore2 content = info != null && Build.VERSION.SDK_INT >= 25 ? new CacheStore2(29, new InputContentInfoWrapper(info)) : null;
      // When the callback returns true, the wrapped connection never sees the commit.
      return this.callback.b(content, flags, opts) ? true : super.commitContent(info, flags, opts);
   }
}
