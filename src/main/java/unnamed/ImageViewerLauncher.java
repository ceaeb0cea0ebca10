/*
 * Coroutine body that opens ImageInputActivity in image mode for a bitmap taken from a chat
 * message. The bitmap is not put in the intent extras. Instead it goes into a static field just
 * before the activity is started, with no open or close animation.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.galrenor.ai.ChatActivity;
import com.galrenor.crop.ImageInputActivity;

public final class ImageViewerLauncher extends LambdaBase2 implements PairMapper {

    public final ChatActivity context;
    public final ChatActivity host;
    public final Bitmap bitmap;

    public ImageViewerLauncher(Bitmap bitmap, ChatActivity chatActivity, ChatActivity chatActivity1, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
        this.context = chatActivity;
        this.host = chatActivity1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Makes a copy bound to the continuation and returns whatever its invokeSuspend returns.
        return ((ImageViewerLauncher) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ImageViewerLauncher(this.bitmap, this.context, this.host, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Handing over through a static field means a later launch replaces the bitmap left by an
        // earlier one.
        ThreadAssertions.sharedBitmap = this.bitmap;
        ChatActivity chatActivity = this.context;
        Intent intent = new Intent(chatActivity, ImageInputActivity.class);
        intent.putExtra("extra_mode", "mode_image");
        intent.putExtra("from_message", true);
        intent.addFlags(131072);
        // Passing zero for both animation resources gives a transition with no enter or exit
        // animation.
        Bundle bundle = ActivityOptions.makeCustomAnimation(chatActivity, 0, 0).toBundle();
        // The intent and options are built with context, but host is the one that starts the
        // activity.
        this.host.startActivity(intent, bundle);
        return Unit.INSTANCE;
    }
}
