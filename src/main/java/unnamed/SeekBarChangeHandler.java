/*
 * Listens to a SeekBar and routes events by kind. Kind 0 mirrors the progress into a TextView. Any
 * other kind updates a SettingsActivity's timeout label during the drag and persists the progress
 * as "solver_timeout" only when the touch ends, so intermediate values are never saved. Neither
 * kind reacts to the start of a drag.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galrenor.settings.SettingsActivity;

public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public SeekBarChangeHandler(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            // The target must be a TextView for kind 0 and a SettingsActivity for any other kind;
            // a wrong pairing throws ClassCastException.
            case 0:
                ((TextView) callback).setText(String.valueOf(progress));
                return;
            default:
                int initialValue = SettingsActivity.INITIAL_VALUE;
                ((SettingsActivity) callback).updateSolverTimeoutLabel(progress);
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                return;
            default:
                // A null SeekBar falls back to 2 rather than failing.
                int progress = seekBar != null ? seekBar.getProgress() : 2;
                SharedPreferences sharedPreferences = ((SettingsActivity) this.target).prefs;
                // prefs is late-initialized; ending a drag before it is set throws the
                // uninitialized-property exception, and nothing is saved.
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putInt("solver_timeout", progress).apply();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
        }
    }
}
