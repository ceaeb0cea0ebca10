/*
 * A Runnable that carries three untyped values and picks its work by kind. Kind 0 runs a
 * BridgeMessageTask for a chat bridge with a message id and direction string. Kind 1 dispatches a
 * message action coming from the chat page. Any other kind loads the emoji font provider using a
 * given executor. Callers must pass owner, argument and payload of the types the chosen branch
 * casts them to, or run fails with a ClassCastException.
 */
package unnamed;

import android.webkit.WebView;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

import java.util.concurrent.ThreadPoolExecutor;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run: 0 and 1 are the chat cases, and every other value takes the
     * font-provider path.
     */
    public final int kind;
    public final Object owner;  // ChatJsBridge / FontProviderLoader
    public final Object argument;
    public final Object payload;

    public BackgroundTask(Object owner, Object argument, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.payload = payload;
    }

    /**
     * Always builds a kind 1 task, so argument is the action name and payload is the message id,
     * matching what case 1 reads.
     */
    public BackgroundTask(String argument, ChatJsBridge owner, String payload) {
        kind = 1;
        this.argument = argument;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        Object owner = this.owner;
        Object argument = this.argument;
        switch(this.kind) {
            case 0:
                {
                    ChatJsBridge chatJsBridge = (ChatJsBridge) owner;
                    // These Kotlin intrinsic checks throw at once if a required value is null,
                    // before any work starts.
                    Intrinsics.checkNotNullParameter(chatJsBridge, "");
                    String messageId = (String) argument;
                    Intrinsics.checkNotNullParameter(messageId, "$messageId");
                    String direction = (String) payload;
                    Intrinsics.checkNotNullParameter(direction, "$direction");
                    // chatActivity is read here but is only null-checked before the task runs.
                    final ChatActivity chatActivity = chatJsBridge.activity;
                    // The page's message actions run as BridgeMessageTask, the same work ChatJsBridge posts.
                    Intrinsics.checkNotNullParameter(chatActivity, "<this>");
                    new BridgeMessageTask(chatJsBridge, messageId, direction, 0).run();
                    return;
                }
            case 1:
                {
                    final String action = (String) argument;
                    Intrinsics.checkNotNullParameter(action, "$action");
                    ChatJsBridge bridge = (ChatJsBridge) owner;
                    Intrinsics.checkNotNullParameter(bridge, "");
                    final String messageId = (String) payload;
                    Intrinsics.checkNotNullParameter(messageId, "$messageId");
                    final ChatActivity chatActivity = bridge.activity;

                    // Dispatches on the string's hash first, and each case then confirms with
                    // equals, because different strings can share a hash. Unrecognised actions
                    // match nothing and the task does nothing.
                    switch (action.hashCode()) {
                        case 3059573:
                            if (action.equals("copy")) {
                                Intrinsics.checkNotNullParameter(chatActivity, "<this>");

                                // Builds a page script call that asks for this message's text.
                                // WebView.evaluateJavascript delivers the result asynchronously to
                                // the ResultCallback made with the activity.
                                String jsCode = MathUtils.buildJsCall("javascript:getMessageText('", messageId, "');");
                                WebView webView = chatActivity.getWebView();
                                int i = 0;
                                ResultCallback callback = new ResultCallback(i, chatActivity);
                                webView.evaluateJavascript(jsCode, callback);
                            }
                            break;
                        case 3108362:
                            if (action.equals("edit")) {
                                Intrinsics.checkNotNullParameter(chatActivity, "<this>");

                                // Edit, regenerate and delete all give the action name and message
                                // id to the same BridgeMessageTask constructor, and run it
                                // directly on the current thread.
                                new BridgeMessageTask(action, bridge, messageId).run();
                            }
                            break;
                        case -1281605464:
                            if (action.equals("regenerate")) {
                                Intrinsics.checkNotNullParameter(chatActivity, "<this>");

                                // While a response is still generating, regeneration is refused
                                // with a toast instead of starting another run.
                                if (chatActivity.isGenerating) {
                                    MathUtils.showToast(chatActivity, R.string.wait_current_response, "getString(...)", 0);
                                    break;
                                } else {
                                    new BridgeMessageTask(action, bridge, messageId).run();
                                }
                            }
                            break;
                        case -1335458389:
                            if (action.equals("delete")) {
                                Intrinsics.checkNotNullParameter(chatActivity, "<this>");

                                new BridgeMessageTask(action, bridge, messageId).run();
                            }
                            break;
                    }
                    break;
                }
            default:
                {
                    FontProviderLoader fontProviderLoader = (FontProviderLoader) owner;

                    final MetadataLoaderCallback callback = (MetadataLoaderCallback) argument;
                    final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) payload;
                    fontProviderLoader.getClass();
                    try {
                        // A null lookup result is turned into an exception, so a device without
                        // the provider reaches the same failure path as any other error.
                        final FontProviderConfig findFontProvider = FontProviderLookup.findFontProvider(fontProviderLoader.context);
                        if (findFontProvider == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        final FontProviderState holder = (FontProviderState) (findFontProvider.holder);
                        // The executor is written into the provider's holder under its lock before
                        // load is called, so it is already set when loading begins.
                        synchronized (holder.lock) {
                            holder.executor = threadPoolExecutor;
                        }
                        ((FontProviderHolder) findFontProvider.holder).load(new ExecutorShutdownWrapper(callback, threadPoolExecutor));
                    }
                    catch (Throwable t) {
                        // Failures from either the lookup or the start of loading end up here. The
                        // callback receives the error, then the executor that was passed in is
                        // shut down.
                        callback.onFailed(t);
                        threadPoolExecutor.shutdown();
                    }
                    break;
                }
        }
    }
}
