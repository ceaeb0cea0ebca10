/*
 * Accessibility delegate for a RecyclerView that passes events, node info and actions on to its
 * layout manager. Each hand-off is skipped when recyclerView.O() returns true or no layout manager
 * is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAccessibilityDelegate extends m6 {
    public final aJ accessibilityHelper;
    public final RecyclerView recyclerView;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // no item delegate exists yet while constructing, so a fresh one is always created
        this.accessibilityHelper = new aJ(this);
    }

    @Override
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        // The base handling runs first. The layout manager only adds to the event, and only when
        // the event's source is a RecyclerView.
        super.c(view, accessibilityEvent);
        if ((view instanceof RecyclerView) && !this.recyclerView.O()) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().U(accessibilityEvent);
            }
        }
    }

    @Override
    public void d(View view, z6 info) {
        // Node info is filled by the wrapped delegate first; the layout manager then adds to it
        // using fields f and k0 of the RecyclerView it is attached to.
        this.a.onInitializeAccessibilityNodeInfo(view, info.a);
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.O() && recyclerView.getLayoutManager() != null) {
            JI layoutManager = recyclerView.getLayoutManager();
            RecyclerView attachedRecyclerView = layoutManager.b;
            layoutManager.V(attachedRecyclerView.f, attachedRecyclerView.k0, info);
        }
    }

    @Override
    public final boolean g(View view, int i, Bundle bundle) {
        // An action the base delegate handles returns true at once. Otherwise the layout manager
        // decides, and false is returned when it cannot be asked.
        if (super.g(view, i, bundle)) {
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.O() && recyclerView.getLayoutManager() != null) {
            JI layoutManager = recyclerView.getLayoutManager();
            RecyclerView attachedRecyclerView = layoutManager.b;
            return layoutManager.i0(attachedRecyclerView.f, attachedRecyclerView.k0, i, bundle);
        }
        return false;
    }
}
