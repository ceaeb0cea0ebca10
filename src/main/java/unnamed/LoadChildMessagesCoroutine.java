/*
 * Renders a stored list of messages into the chat WebView in one pass. Each MessageLoadData adds
 * calls to the page's script helpers. User messages use addUserMessage. Replies look up their
 * stored Message by id to choose between a container with thinking text and addAIMessageInstant,
 * then attach any saved images. Branch details follow each message, and the whole script is
 * wrapped in one function and evaluated once at the end.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import android.util.Log;
import android.webkit.WebView;

import com.galrenor.ai.ChatActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class LoadChildMessagesCoroutine extends LambdaBase2 implements PairMapper {

    /**
     * Messages to render, in page order; each element is read as a MessageLoadData.
     */
    public final List messages;
    public final ChatActivity chatView;
    /**
     * Stored Message records, searched by id for thinking text and image URIs.
     */
    public final List threadInfos;

    public LoadChildMessagesCoroutine(List list, ChatActivity chatView, List list2, Continuation continuation) {
        super(2, continuation);
        this.messages = list;
        this.chatView = chatView;
        this.threadInfos = list2;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new LoadChildMessagesCoroutine(this.messages, this.chatView, this.threadInfos, continuation);
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        LoadChildMessagesCoroutine coroutine = (LoadChildMessagesCoroutine) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        StringBuilder sb = new StringBuilder();
        Iterator it = this.messages.iterator();
        while (it.hasNext()) {
            MessageLoadData messageLoadData = (MessageLoadData) it.next();
            // Content is escaped because it is placed between single quotes in the script.
            String strEscapeString = chatView.escapeString(messageLoadData.content);
            boolean isUserMessage = messageLoadData.isUserMessage;
            long messageId = messageLoadData.id;
            if (!isUserMessage) {
                // Find the stored message with the same id
                Message threadInfo = null;
                // Linear scan where the first matching id wins. If none matches, threadInfo stays
                // null and the reply renders without thinking text or images.
                for (Object candidate : threadInfos) {
                    if (((Message) candidate).id == messageId) {
                        threadInfo = (Message) candidate;
                        break;
                    }
                }

                // Only non-empty thinking text takes the container path; null or "" falls back to
                // addAIMessageInstant.
                if (threadInfo != null && threadInfo.thinkingContent != null && threadInfo.thinkingContent.length() > 0) {
                    String thinkingContent = threadInfo.thinkingContent;
                    Intrinsics.checkNotNull(thinkingContent);
                    // trimIndent strips the shared leading whitespace and the blank first and last
                    // lines. The block creates the container, fills its thinking element if the
                    // page has one, adds actions for the id "msg-<id>" and appends the container
                    // to the body.
                    sb.append(StringsKt.trimIndent("\n                        (function() {\n                            var container = createAIMessageContainer("
                            + messageId + ", '" + strEscapeString
                            + "', null, true);\n                            var thinkingContent = container.container.querySelector('.thinking-content');\n                            if (thinkingContent) {\n                                thinkingContent.textContent = '"
                            + chatView.escapeString(thinkingContent)
                            + "';\n                            }\n                            var finalMessageId = 'msg-"
                            + messageId
                            + "';\n                            var actionsDiv = createAIMessageActions(finalMessageId);\n                            actionsDiv.classList.add('last-instant');\n                            container.container.appendChild(actionsDiv);\n                            attachAIMessageHandlers(container.container, container.messageDiv, actionsDiv);\n                            document.body.appendChild(container.container);\n                        })();\n                    "));
                } else {
                    sb.append("addAIMessageInstant('" + strEscapeString + "', " + messageId + ", false);");
                }

                // Load images if available
                if (threadInfo != null && threadInfo.imageUris != null) {
                    try {
                        // imageUris holds a JSON array of URI strings. If parsing or a read
                        // throws, the error is logged and this message's remaining images are
                        // skipped, while images already added stay in the script.
                        JSONArray jsonArray = new JSONArray(threadInfo.imageUris);
                        int length = jsonArray.length();
                        for (int index = 0; index < length; index++) {
                            String uriString = jsonArray.getString(index);
                            Intrinsics.checkNotNull(uriString);
                            String base64 = AppHelpers.encodeFileToBase64(chatView, uriString);
                            // A URI that cannot be encoded is skipped without logging.
                            if (base64 != null) {
                                sb.append("addImageToMessage(" + messageId + ", '" + base64 + "', '" + chatView.escapeString(uriString) + "');");
                            }
                        }
                    } catch (Exception e) {
                        int logResult = Log.e("aaz", "Error parsing imageUris in loadChildMessages", e);
                        Integer num = new Integer(logResult);
                    }
                }

            } else {
                // User messages never consult threadInfos.
                sb.append("addUserMessage('" + strEscapeString + "', " + messageId + ", false);");
            }

            // Restore branch info for this message if it exists
            String branchInfo = messageLoadData.branchInfo;
            // Emitted only when both the branch info and the parent user message id are present.
            if (branchInfo != null) {
                String parentUserMessageId = messageLoadData.parentUserMessageId;
                if (parentUserMessageId != null) {
                    sb.append("updateParentBranchInfo('" + parentUserMessageId + "', '" + branchInfo + "');");
                }
            }
        }
        WebView webView = chatView.getWebView();
        // An empty list gives an empty function body; the null callback discards the script's
        // result.
        webView.evaluateJavascript("javascript:(function(){" + ((Object) sb) + "})();", null);
        return Unit.INSTANCE;
    }
}
