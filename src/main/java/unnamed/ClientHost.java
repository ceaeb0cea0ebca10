package unnamed;

import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Base activity of the app's screens: an AppCompat activity that hosts the common top bar (a
 * Toolbar installed as the support action bar), routes the bar's up button through the back
 * handling, and keeps the content clear of the system bars once a screen draws edge to edge.
 * Screens that enable edge-to-edge call androidx EdgeToEdge themselves (API 34 and above).
 */
public class ClientHost extends HostActivity {

    /** Installs the screen's toolbar as its action bar; a title the screen sets on it afterwards stays. */
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(toolbar.getTitle());
    }

    /** Same as {@link #setToolbar}; some screens use this name. */
    public void installToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The action bar made from the installed toolbar, or null before one is installed. */
    public ActionBar supportBar() {
        return getSupportActionBar();
    }

    public ActionBar getAppBar() {
        return getSupportActionBar();
    }

    public ActionBar toolbarActionBar() {
        return getSupportActionBar();
    }

    /** The dispatcher that screens register their back callbacks with. */
    public OnBackPressedDispatcher getBackPressedDispatcher() {
        return getOnBackPressedDispatcher();
    }

    public OnBackPressedDispatcher getBackPressDispatcher() {
        return getOnBackPressedDispatcher();
    }

    public OnBackPressedDispatcher backPressDispatcher() {
        return getOnBackPressedDispatcher();
    }

    /**
     * Called when the bar's up button is pressed. A screen returns true when it has handled it;
     * by default nothing is handled and up acts as back.
     */
    public boolean handleBack() {
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (!handleBack()) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return true;
    }

    /** Pads the content by the system bars, so an edge-to-edge window keeps its bar visible. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View content = findViewById(android.R.id.content);
        if (content != null) {
            ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            });
            ViewCompat.requestApplyInsets(content);
        }
    }
}
