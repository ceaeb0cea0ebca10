package unnamed;

import android.view.View;

/** End action of a fade-out: the faded view becomes invisible (kind 0). */
public final class ViewFadeEnd implements Runnable {
    public final View view;
    public final int kind;

    public ViewFadeEnd(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setVisibility(View.INVISIBLE);
    }
}
