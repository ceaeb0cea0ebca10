/*
 * A coroutine body that opens the system share chooser for a list of images from the chat screen.
 * combine makes a fresh instance with create and runs invokeSuspend at once. The body builds one
 * SEND or SEND_MULTIPLE intent, starts the chooser and returns Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import android.content.Intent;
import android.os.Parcelable;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

import java.util.ArrayList;
import java.util.List;

public final class ShareImagesCoroutine extends LambdaBase2 implements PairMapper {
    public final ChatActivity context;
    public final List images;

    public ShareImagesCoroutine(ChatActivity context, List images, Continuation continuation) {
        super(2, continuation);
        this.images = images;
        this.context = context;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new ShareImagesCoroutine(this.context, this.images, completion);
    }

    @Override
    public final Object combine(Object value, Object value2) {
        return ((ShareImagesCoroutine) create((Continuation) value2, (CoroutineScope) value)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Intent intent = new Intent();
        // Exactly one image goes as a single extra with ACTION_SEND. Zero or several go as a list
        // with ACTION_SEND_MULTIPLE, so an empty list still opens the chooser.
        if (this.images.size() == 1) {
            intent.setAction("android.intent.action.SEND");
            // Each element must be Parcelable, such as a Uri, or this cast fails.
            intent.putExtra("android.intent.extra.STREAM", (Parcelable) this.images.get(0));
        } else {
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", new ArrayList<>(this.images));
        }
        // Every image is declared as PNG, whatever its actual format.
        intent.setType("image/png");
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the shared
        // content URIs.
        intent.addFlags(1);
        ChatActivity chatActivity = this.context;
        // The chooser title comes from the share_images string resource.
        chatActivity.startActivity(Intent.createChooser(intent, chatActivity.getString(R.string.share_images)));
        return Unit.INSTANCE;
    }
}
