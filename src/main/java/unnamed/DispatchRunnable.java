/*
 * Carries one queued callback. run casts the target according to kind and then does one of three
 * things: it reports a font-request failure code, notifies every emoji initialization callback of
 * success or failure, or smoothly scrolls a RecyclerView to a position. The list constructor fixes
 * kind 1 and the RecyclerView constructor fixes kind 3, while the general constructor lets the
 * caller choose any kind.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * kind sets both the target type and the meaning of value: 0 passes a failure code, 1 a load
 * result, and 2 (a date picker calendar) or 3 (a RecyclerView) a position to scroll to.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;
    /**
     * This is set only by the list constructor and passed unchanged to onFailed. It stays null for
     * the other constructors.
     */
    private Throwable throwable;

    public DispatchRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // The ViewHelper's target may be null, and then the failure code is dropped.
                Utils utils = (Utils) ((ViewHelper) this.target).target;
                if (utils != null) {
                    utils.onFontRequestFailed(this.value);
                }
                return;
            case 1:
                ArrayList arrayList = (ArrayList) this.target;
                int size = arrayList.size();
                int i = this.value;
                int i2 = 0;
                // A value of 1 means success, so every callback gets onInitialized. Any other
                // value sends the stored throwable to onFailed instead.
                if (i == 1) {
                    while (i2 < size) {
                        ((EmojiCompat.InitCallback) arrayList.get(i2)).onInitialized();
                        i2++;
                    }
                    return;
                } else {
                    while (i2 < size) {
                        ((EmojiCompat.InitCallback) arrayList.get(i2)).onFailed(this.throwable);
                        i2++;
                    }
                    return;
                }
            case 2:
                MaterialCalendar host = (MaterialCalendar) this.target;
                RecyclerView recyclerView = LibraryFields.recyclerViewOf(host);
                // No scroll happens while layout is suppressed or when no layout manager is attached.
                if (!recyclerView.isLayoutSuppressed()) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        recyclerView.smoothScrollToPosition(this.value);
                    }
                }
                return;
            default:
                RecyclerView recyclerView2 = (RecyclerView) this.target;
                // This is the same guard as kind 2, applied directly to the target view.
                if (!recyclerView2.isLayoutSuppressed()) {
                    RecyclerView.LayoutManager layoutManager2 = recyclerView2.getLayoutManager();
                    if (layoutManager2 != null) {
                        recyclerView2.smoothScrollToPosition(this.value);
                    }
                }
                return;
        }
    }

    /**
     * Kind 3 has no case of its own and reaches the default branch, which scrolls this view.
     */
    public DispatchRunnable(int i, RecyclerView scrollRecyclerView) {
        this.kind = 3;
        this.value = i;
        this.target = scrollRecyclerView;
    }

    public DispatchRunnable(List list, int i, Throwable th) {
        this.kind = 1;
        Utils.requireNonNull(list, "initCallbacks cannot be null");
        // The callbacks are copied, so changes to the caller's list after construction do not
        // change who is notified.
        this.target = new ArrayList(list);
        this.throwable = th;
        this.value = i;
    }
}
