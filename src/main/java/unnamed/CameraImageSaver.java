/*
 * Coroutine body that saves the held bitmap into the cache under the "camera" label and attaches
 * the result to the chat as a JPEG image; combine builds a fresh instance for the given
 * continuation and runs its body at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import android.graphics.Bitmap;
import android.net.Uri;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class CameraImageSaver extends LambdaBase2 implements PairMapper {
   public final ChatActivity activity;
   public final Bitmap bitmap;

   public CameraImageSaver(Continuation completion, Bitmap bitmap, ChatActivity activity) {
      super(2, completion);
      this.activity = activity;
      this.bitmap = bitmap;
   }

   @Override
   public final Continuation create(Continuation completion, Object value) {
      ChatActivity activity = this.activity;
      return new CameraImageSaver(completion, this.bitmap, activity);
   }

   @Override
   public final Object combine(Object p1, Object p2) {
      CoroutineScope scope = (CoroutineScope)p1;
      CameraImageSaver saver = (CameraImageSaver)this.create((Continuation)p2, scope);
      Unit unit = Unit.INSTANCE;
      saver.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ChatActivity activity = this.activity;
      // A failed incoming result is rethrown before any saving is attempted.
      ResultKt.throwOnFailure($result);

      try {
         Uri uri = AppHelpers.saveBitmapToCache(activity, this.bitmap, "camera");
         AttachmentType type = AttachmentType.IMAGE;
         String lastPathSegment = uri.getLastPathSegment();
         String fileName = lastPathSegment;
         // Falls back to a fixed file name when the URI has no last path segment.
         if(lastPathSegment == null) {
            fileName = "camera.jpg";
         }

         AppHelpers.addAttachmentView(activity, new Attachment(type, uri, fileName, "image/jpeg"));
      } catch (Exception e) {
         activity.showToastResource(R.string.error_reading_file);
      }

      return Unit.INSTANCE;
   }
}
