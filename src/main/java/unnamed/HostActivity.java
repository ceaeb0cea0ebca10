package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's activity root: ProcessTextActivity extends it directly, and ClientHost (the base of
 * the screens) extends it, so helpers that take a HostActivity accept any screen.
 */
public class HostActivity extends AppCompatActivity {

    /** Runs a back press on the activity through its back dispatcher. */
    public static void performBackPressed(HostActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
