package unnamed;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galrenor.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Weak keys keep pending views from being held after they are gone.
 */
public final class UnhandledKeyHandler {
   public WeakHashMap mPendingViews;
   public SparseArray mKeyMap;
   public WeakReference mFocusedView;
   public static final ArrayList UNHANDLED_LISTENERS = new ArrayList();

   public UnhandledKeyHandler() {
   }

   /**
    * Searches only inside views that are in mPendingViews. Children are tried from last to first,
    * so later children win, then the view's own listeners, from last to first. Returns null when
    * mPendingViews is unset, the view is not pending or no listener takes the event.
    */
   public final View findKeyHandler(View view, KeyEvent event) {
      if (this.mPendingViews == null) {
         return null;
      } else {
         View handler = null;
         if (this.mPendingViews.containsKey(view)) {
            if (view instanceof ViewGroup) {
               ViewGroup vg = (ViewGroup)view;

               for(int i = vg.getChildCount() - 1; i >= 0; --i) {
                  handler = this.findKeyHandler(vg.getChildAt(i), event);
                  if (handler != null) {
                     return handler;
                  }
               }
            }

            ArrayList listeners = (ArrayList)view.getTag(R.id.tag_unhandled_key_listeners);
            if (listeners != null) {
               for(int i = listeners.size() - 1; i >= 0; --i) {
                  KeyEventListener listener = (KeyEventListener) listeners.get(i);
                  if (listener.onKeyEvent(event)) {
                     return view;
                  }
               }
            }
         }

         return handler;
      }
   }
}
