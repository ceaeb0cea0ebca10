package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** Content committed by an input method, kept as plain fields below API 25. */
public final class InputContentInfoBase {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public InputContentInfoBase(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
