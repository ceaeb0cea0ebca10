/*
 * Reads an attachment's bytes and returns them as a single Base64 string, run as a coroutine body
 * through combine. combine creates a new instance bound to the continuation, calls invokeSuspend
 * and returns its value. The source is the attachment's content URI when set, otherwise its file
 * path. Any Exception on the way surfaces as an ApiException that carries the original message.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlinx.coroutines.CoroutineScope;

import android.util.Base64;

import com.galrenor.ai.ChatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class AttachmentEncoder extends LambdaBase2 implements PairMapper {
    public final Attachment attachment;
    public final ChatActivity context;

    public AttachmentEncoder(Attachment attachment, Continuation continuation, ChatActivity chatActivity) {
        super(2, continuation);
        this.attachment = attachment;
        this.context = chatActivity;
    }

    @Override // unnamed.PairMapper
    public final Object combine(Object obj, Object obj2) {
        CoroutineScope modelProvider = (CoroutineScope) obj;
        AttachmentEncoder attachmentEncoder = (AttachmentEncoder) create((Continuation) obj2, modelProvider);
        return attachmentEncoder.invokeSuspend(Unit.INSTANCE);
    }

    @Override // unnamed.LambdaBase2
    public final Continuation create(Continuation continuation, Object obj) {
        return new AttachmentEncoder(this.attachment, continuation, this.context);
    }

    @Override // unnamed.LambdaBase2
    public final Object invokeSuspend(Object obj) {
        try {
            String str;
            InputStream inputStream;
            AttachmentEncoder attachmentEncoder = this;
            ResultKt.throwOnFailure(obj);
            try {
                Attachment attachment = attachmentEncoder.attachment;
                ChatActivity chatActivity = attachmentEncoder.context;
                // The URI takes priority. The path is read only when uri is null, and having
                // neither is an error.
                if (attachment.uri != null) {
                    inputStream = chatActivity.getContentResolver().openInputStream(attachment.uri);
                } else {
                    String str2 = attachment.path;
                    if (str2 != null) {
                        inputStream = new FileInputStream(new File(str2));
                    } else {
                        throw new IllegalArgumentException("No valid source for attachment");
                    }
                }
                // openInputStream may return null. That leaves str null and ends in the "Failed to
                // open input stream" error below.
                if (inputStream == null) {
                    str = null;
                } else {
                    try {
                        // Flag 2 is Base64.NO_WRAP, so the string has no line breaks. The whole
                        // stream is read into memory before encoding.
                        str = Base64.encodeToString(ByteStreamsKt.readBytes(inputStream), 2);
                    } catch (Throwable th) {
                        // closeFinally closes the stream on the failure path too, and attaches any
                        // close failure to the read error.
                        CloseableKt.closeFinally(inputStream, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(inputStream, null);
                }
                if (str != null) {
                    return str;
                }
                throw new IllegalArgumentException("Failed to open input stream");
            } catch (Exception e) {
                // Every Exception raised above is rewrapped here with its message, including the
                // two IllegalArgumentExceptions. Errors skip this handler.
                throw new ApiException("Failed to encode attachment: " + e.getMessage(), null);
            }
        } catch (Throwable thrown) {
            // Whatever escapes the inner handler, such as the ApiException or an Error, is
            // rethrown unchanged. The outer throw is never reached, because sneakyThrow always
            // throws.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
