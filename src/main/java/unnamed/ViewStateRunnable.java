/*
 * Runnable that applies one deferred change to a TextView, chosen by kind: 0 makes the view
 * INVISIBLE, and any other value enables it. The view is null-checked when run, not at
 * construction.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import com.galrenor.login.ModelRegistry;

public final class ViewStateRunnable implements Runnable {
  public final int kind;
  public final TextView view;

  public ViewStateRunnable(TextView view, int kind) {
    this.kind = kind;
    this.view = view;
  }
  
  @Override
  public final void run() {
    TextView textView = view;
    switch (kind) {
      case 0: {
        int state = ModelRegistry.STATE;
        Intrinsics.checkNotNullParameter(textView, "$this_apply");
        // INVISIBLE hides the text but keeps its layout space, unlike GONE.
        textView.setVisibility(View.INVISIBLE);
        return;
      }
      default: {
        int state = ModelRegistry.STATE;
        Intrinsics.checkNotNullParameter(textView, "$this_apply");
        textView.setEnabled(true);
        return;
      }
    } 
  }
}
