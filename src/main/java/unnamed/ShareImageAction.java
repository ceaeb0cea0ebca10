/*
 * Coroutine body that opens the system share chooser for the held image URI; combine creates a
 * fresh instance for the given continuation and runs its body at once with Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import android.content.Intent;
import android.net.Uri;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class ShareImageAction extends LambdaBase2 implements PairMapper {
   public final ChatActivity activity;
   public final Uri imageUri;

   public ShareImageAction(ChatActivity activity, Uri imageUri, Continuation completion) {
      super(2, completion);
      this.activity = activity;
      this.imageUri = imageUri;
   }

   @Override
   public final Continuation create(Continuation completion, Object value) {
      return new ShareImageAction(this.activity, this.imageUri, completion);
   }

   @Override
   public final Object combine(Object p1, Object p2) {
      CoroutineScope scope = (CoroutineScope)p1;
      ShareImageAction action = (ShareImageAction)this.create((Continuation)p2, scope);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // A failed incoming result is rethrown before the intent is built.
      ResultKt.throwOnFailure($result);
      Intent intent = new Intent();
      intent.setAction("android.intent.action.SEND");
      intent.putExtra("android.intent.extra.STREAM", this.imageUri);
      // The MIME type is fixed to image/png whatever the URI actually holds.
      intent.setType("image/png");
      intent.addFlags(1);
      ChatActivity activity = this.activity;
      // The chooser title comes from the share_as_image string resource.
      activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_as_image)));
      return Unit.INSTANCE;
   }
}
