/*
 * A coroutine body that decodes a list of base64 images, writes each one as a JPEG under the app's
 * files directory in ai_images/<sessionId>, and returns their absolute paths in input order.
 * combine makes a fresh copy with create and runs invokeSuspend at once with Unit. If an image
 * fails to decode or save, its entry is null and the remaining images are still processed, so the
 * result always has one entry per input.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlinx.coroutines.CoroutineScope;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.galrenor.ai.ChatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class SaveImagesCoroutine extends LambdaBase2 implements PairMapper {
    public final List base64Images;
    public final ChatActivity context;
    public final long sessionId;

    public SaveImagesCoroutine(long sessionId, Continuation continuation, ChatActivity context, List base64Images) {
        super(2, continuation);
        this.context = context;
        this.sessionId = sessionId;
        this.base64Images = base64Images;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new SaveImagesCoroutine(this.sessionId, continuation, this.context, this.base64Images);
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        return ((SaveImagesCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value it resumes with carries a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        ChatActivity context = this.context;
        long sessionId = this.sessionId;
        List base64Images = this.base64Images;
        // The list is presized to the input's size, or to 10 when the input is not a Collection.
        ArrayList paths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(base64Images, 10));
        int index = 0;
        for (Object item : base64Images) {
            int nextIndex = index + 1;
            String path = null;
            // The running index goes negative only when it overflows past Integer.MAX_VALUE items,
            // and then this throws.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String base64Image = (String) item;
            try {
                // Flag 0 is Base64.DEFAULT. Malformed base64 throws IllegalArgumentException,
                // which is caught below.
                byte[] bytes = Base64.decode(base64Image, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // decodeByteArray returns null for bytes it cannot read as an image. That case
                // becomes an exception so the catch below records a null path.
                if (bitmap == null) {
                    throw new IllegalArgumentException("Failed to decode image");
                }
                File directory = new File(context.getFilesDir(), "ai_images/" + sessionId);
                // The result of mkdirs is not checked. If the directory is missing, the
                // FileOutputStream below throws and the entry becomes null.
                directory.mkdirs();
                // The index keeps names distinct within one call even in the same millisecond,
                // e.g. ai_image_<millis>_0.jpg and ai_image_<millis>_1.jpg.
                String fileName = "ai_image_" + System.currentTimeMillis() + "_" + index + ".jpg";
                File file = new File(directory, fileName);
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    // JPEG at quality 90. If compression throws, the stream is closed with that
                    // error attached and the error is rethrown.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(stream, e);
                    throw e;
                }
                CloseableKt.closeFinally(stream, null);
                bitmap.recycle();
                long sizeKb = file.length() / 1024;
                file.getName();
                path = file.getAbsolutePath();
            } catch (Exception e) {
                // an image that cannot be saved is stored as null
            }
            paths.add(path);
            index = nextIndex;
        }
        // Returns the paths as a read-only List, with null for each failed image.
        return CollectionsKt.toList(paths);
    }
}
