/*
 * Receives the Uri picked for ImageInputActivity. Kind 0 and every other kind run the same code.
 * isPickerLaunched is cleared first on both paths. A non-null Uri is then loaded with
 * loadImageFromUri, while a null one calls restoreControlsState instead.
 */
package unnamed;

import android.net.Uri;

import com.galrenor.crop.ImageInputActivity;

public final class UriResultCallback implements androidx.core.util.Consumer {
    public final int kind;
    public final ImageInputActivity target;

    public UriResultCallback(ImageInputActivity imageInputActivity, int kind) {
        this.kind = kind;
        this.target = imageInputActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) obj;
                ImageInputActivity activity = this.target;
                activity.isPickerLaunched = false;
                if (uri != null) {
                    activity.loadImageFromUri(uri);
                    return;
                } else {
                    activity.restoreControlsState();
                    return;
                }
            default:
                Uri pickedUri = (Uri) obj;
                ImageInputActivity pickerActivity = this.target;
                pickerActivity.isPickerLaunched = false;
                if (pickedUri != null) {
                    pickerActivity.loadImageFromUri(pickedUri);
                    return;
                } else {
                    pickerActivity.restoreControlsState();
                    return;
                }
        }
    }
}
