/*
 * Rebuilds part of the chat WebView from stored records by assembling one JavaScript string and
 * evaluating it once. The script first deletes messages after the current backend id. It then
 * re-adds each record in list order: user messages as plain text, AI messages through CoreUtils
 * with their model and any stored images. After that it restores branch links and marks the last
 * AI message. The stored Message list supplies only the model and image URIs and is matched to
 * records by id. combine runs a fresh instance immediately, as in the other coroutine bodies.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import android.util.Log;

import com.galrenor.ai.ChatActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class MessageSyncJob extends LambdaBase2
    implements PairMapper {
    public final String currentBackendId;
    public final List<MessageRecord> messages;
    public final String parentBackendId;
    public final ChatActivity activity;
    public final List<Message> storedMessages;

    public MessageSyncJob(String currentBackendId, List<MessageRecord> messages, String parentBackendId, ChatActivity chatActivity, List storedMessages, Continuation continuation) {
        super(2, continuation);
        this.currentBackendId = currentBackendId;
        this.messages = messages;
        this.parentBackendId = parentBackendId;
        this.activity = chatActivity;
        this.storedMessages = storedMessages;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new MessageSyncJob(this.currentBackendId, this.messages, this.parentBackendId, this.activity, this.storedMessages, continuation);
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        return ((MessageSyncJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        StringBuilder sb = new StringBuilder();
        // String.valueOf turns a null id into the text "null" before escaping, so the call is
        // still emitted.
        sb.append("deleteMessagesAfter('" + ChatActivity.escapeString(String.valueOf(this.currentBackendId)) + "');");
        ChatActivity chatActivity = this.activity;
        Iterator it = this.messages.iterator();
        while (it.hasNext()) {
            MessageRecord messageRecord = (MessageRecord) it.next();
            Message message = null;
            // Linear search for the first stored Message with the same id; with n records and m
            // stored messages this is n·m comparisons, and with no match the model is null and no
            // images are added.
            Iterator it2 = this.storedMessages.iterator();
            while (it2.hasNext()) {
                Message candidate = (Message) it2.next();
                if (candidate.id == messageRecord.id) {
                    message = candidate;
                    break;
                }
            }
            boolean isUser = messageRecord.isUser;
            String text = messageRecord.text;
            long id = messageRecord.id;
            if (isUser) {
                // The text is escaped because it sits inside a single-quoted JavaScript literal;
                // the trailing false is passed to the page function as given.
                sb.append("addUserMessage('" + ChatActivity.escapeString(text) + "', " + id + ", false);");
            } else {
                String model = null;
                if (message != null) {
                    model = message.model;
                }
                sb.append(CoreUtils.buildAiMessageScript(chatActivity, id, text, model));
                if (message != null) {
                    String imageUris = message.imageUris;
                    if (imageUris != null) {
                        try {
                            // imageUris holds a JSON array of file URIs; each is read and
                            // base64-encoded, and URIs whose encoding returns null are skipped.
                            JSONArray jSONArray = new JSONArray(imageUris);
                            int length = jSONArray.length();
                            for (int i = 0; i < length; i++) {
                                String string = jSONArray.getString(i);
                                Intrinsics.checkNotNull(string);
                                String base64FromFileUri = AppHelpers.encodeFileToBase64(chatActivity, string);
                                if (base64FromFileUri != null) {
                                    String escapeString = ChatActivity.escapeString(string);
                                    sb.append("addImageToMessage(" + id + ", '" + base64FromFileUri + "', '" + escapeString + "');");
                                }
                            }
                        } catch (Exception e) {
                            // A parse or read error stops the remaining images of this message
                            // only. Images already appended stay in the script, and later records
                            // are still processed.
                            Log.e("aaz", "Error parsing imageUris JSON", e);
                        }
                    }
                }
            }
            String recordParentBackendId = messageRecord.parentBackendId;
            // Branch info is emitted only when the record has both a parent and its own backend
            // id.
            if (recordParentBackendId != null) {
                String backendId = messageRecord.backendId;
                if (backendId != null) {
                    sb.append("updateParentBranchInfo('" + ChatActivity.escapeString(backendId) + "', '" + ChatActivity.escapeString(recordParentBackendId) + "');");
                }
            }
        }
        // Wrapping everything in one function call lets the page run all the steps in order in a
        // single evaluation; the final branch update and markLastAIMessage come after every
        // record.
        String script = "(function(){ " + sb.append("updateParentBranchInfo('" + ChatActivity.escapeString(String.valueOf(this.currentBackendId)) + "', '" + ChatActivity.escapeString(String.valueOf(this.parentBackendId)) + "');").append("markLastAIMessage();") + " })();";
        // The result callback is null, so nothing waits on or reads the script's return value.
        chatActivity.getWebView().evaluateJavascript("javascript:" + script, null);
        return Unit.INSTANCE;
    }
}
