package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** A content payload (clip, source, flags, link, extras) and its builder operations. */
public interface ContentInfoSource {
    ClipData getClipData();

    int getContentFlags();

    ContentInfo getContentInfo();

    int getContentSource();

    ContentInfoWrapper buildContentInfo();

    void setExtras(Bundle extras);

    void setLinkUri(Uri uri);

    void setContentFlags(int flags);
}
