/*
 * Extends ViewHelper's focus request so that the soft keyboard is also shown. It uses the stored
 * WindowInsetsController and falls back to the host view's own controller.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

public final class ImeVisibilityController extends ViewHelper {
  public WindowInsetsController insetsController;
  
  public View hostView;
  
  @Override
  public final void requestFocusView() {
    View view = this.hostView;
    if (view != null && Build.VERSION.SDK_INT < 33)
      ((InputMethodManager)view.getContext().getSystemService("input_method")).isActive(); 
    WindowInsetsController windowInsetsController = this.insetsController;
    // A controller assigned to insetsController takes priority. With neither a controller nor a
    // view, the keyboard step is skipped, but super.requestFocusView() still runs.
    if (windowInsetsController == null)
      if (view != null) {
        windowInsetsController = view.getWindowInsetsController();
      } else {
        windowInsetsController = null;
      }  
    if (windowInsetsController != null)
      windowInsetsController.show(WindowInsets.Type.ime()); 
    super.requestFocusView();
  }

  public ImeVisibilityController(int kind, Object target) {
    super(kind, target);
  }
}
