/*
 * Requests a fresh insets pass once the view attaches to a window, then unregisters itself so it
 * fires only once per registration.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class InsetsAttachListener implements View.OnAttachStateChangeListener {
  @Override
  public final void onViewAttachedToWindow(View v) {
    v.removeOnAttachStateChangeListener(this);
    ViewCompat.requestApplyInsets(v);
  }

  @Override
  public final void onViewDetachedFromWindow(View v) {
  }
}
