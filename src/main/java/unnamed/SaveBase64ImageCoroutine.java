/*
 * A coroutine body that decodes a base64 image, which may carry a data URI header, and stores it
 * in the shared image collection through MediaStore. create copies the captured activity, data,
 * chat id and index into a fresh instance for each continuation, and combine runs that copy at
 * once. invokeSuspend returns TRUE when it reaches the end, and FALSE if the insert gives no URI
 * or an exception is thrown.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;

import com.galrenor.ai.ChatActivity;

import java.io.OutputStream;

public final class SaveBase64ImageCoroutine extends LambdaBase2 implements PairMapper {
    public final ChatActivity activity;
    public final String base64;
    /**
     * chatId and index are used only to build the file name.
     */
    public final String chatId;
    public final int index;

    public SaveBase64ImageCoroutine(ChatActivity activity, String base64, String chatId, int index, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.base64 = base64;
        this.chatId = chatId;
        this.index = index;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        String chatId = this.chatId;
        int index = this.index;
        return new SaveBase64ImageCoroutine(this.activity, this.base64, chatId, index, continuation);
    }

    @Override
    public final Object combine(Object first, Object second) {
        CoroutineScope scope = (CoroutineScope) first;
        return ((SaveBase64ImageCoroutine)this.create(((Continuation)second), scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String defaultMimeType = "image/jpeg";
        String base64 = this.base64;
        ChatActivity activity = this.activity;
        ResultKt.throwOnFailure(result);
        try {
            Intrinsics.checkNotNullParameter(activity, "<this>");
            Intrinsics.checkNotNullParameter(base64, "base64String");
            // MIME type comes from the data URI header, if there is one
            String mimeType;
            try {
                // Without the ;base64, marker the whole string becomes the header; raw base64 then
                // lacks data: and falls back to image/jpeg. For data:image/png;base64,AAAA the
                // header data:image/png gives image/png.
                String header = StringsKt.substringBefore(base64, ";base64,", base64);
                mimeType = !StringsKt.startsWith(header, "data:", false) ? defaultMimeType : StringsKt.substringAfter(header, "data:", header);
            }
            catch(Exception e) {
                mimeType = defaultMimeType;
            }

            // Decodes everything after base64, or the whole string when the marker is absent; flag
            // 0 is Base64.DEFAULT.
            byte[] bytes = Base64.decode(StringsKt.substringAfter(base64, "base64,", base64), 0);
            long now = System.currentTimeMillis();
            String extension;
            // Unsupported types fall back to jpg here and to image/jpeg below, and both places use
            // the same isSupportedMimeType check.
            if(AppHelpers.isSupportedMimeType(activity, mimeType)) {
                extension = Builders.extensionForMimeType(activity, mimeType);
            }
            else {
                extension = "jpg";
            }

            // Example: chat abc, index 2, now 5000 and extension png give AI_Image_abc_2_5000.png.
            String fileName = "AI_Image_" + this.chatId + '_' + this.index + '_' + now + '.' + extension;
            String savedMimeType = AppHelpers.isSupportedMimeType(activity, mimeType) ? mimeType : defaultMimeType;
            ContentValues values = new ContentValues();
            values.put("_display_name", fileName);
            values.put("mime_type", savedMimeType);
            // date_added is stored in seconds and datetaken in milliseconds, both derived from the
            // same now.
            values.put("date_added", now / 1000L);
            values.put("datetaken", now);
            int sdkInt = Build.VERSION.SDK_INT;
            // From API 29 the file goes under Pictures/AI Chat and is marked pending, which hides
            // it from other apps until is_pending is cleared below.
            if(sdkInt >= 29) {
                values.put("relative_path", "Pictures/AI Chat");
                values.put("is_pending", 1);
            }

            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if(uri == null) {
                return Boolean.FALSE;
            }

            OutputStream stream = activity.getContentResolver().openOutputStream(uri);
            // When no stream is opened the write is skipped, and the method still goes on to clear
            // is_pending.
            if(stream != null) {
                try {
                    stream.write(bytes);
                }
                catch(Throwable error) {
                    // closeFinally closes the stream and keeps the write error as the primary one.
                    // The error is then rethrown and caught by the outer handler, which returns
                    // FALSE.
                    CloseableKt.closeFinally(stream, error);
                    throw error;
                }

                CloseableKt.closeFinally(stream, null);
            }

            if(sdkInt >= 29) {
                // The update sends only is_pending = 0, which makes the finished image visible.
                values.clear();
                values.put("is_pending", 0);
                activity.getContentResolver().update(uri, values, null, null);
            }

            return Boolean.TRUE;
        }
        catch(Exception e) {
            return Boolean.FALSE;
        }
    }
}
