/*
 * Exposes methods that JavaScript in the chat WebView can call. JavascriptInterface methods are
 * called on a background thread, not the main thread, so each method checks its string arguments
 * are non-null and then posts a task to the ChatActivity's UI thread. The task class and its
 * trailing int pick the behaviour, and the bridge keeps no state beyond the activity. A null
 * argument from the page throws before anything is queued.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.webkit.JavascriptInterface;

import com.galrenor.ai.ChatActivity;

public final class ChatJsBridge {
    public final ChatActivity activity;

    public ChatJsBridge(ChatActivity chatActivity) {
        Intrinsics.checkNotNullParameter(chatActivity, "activity");
        this.activity = chatActivity;
    }

    @JavascriptInterface
    public final void onBranchSwitch(String messageId, String direction) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(direction, "direction");
        this.activity.runOnUiThread(new BridgeMessageTask(this, messageId, direction, 0));
    }

    @JavascriptInterface
    public final void onMessageAction(String action, String messageId) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        // Unlike onBranchSwitch, the action string is passed before the bridge here.
        this.activity.runOnUiThread(new BridgeMessageTask(action, this, messageId));
    }

    @JavascriptInterface
    public final void openChatSettings() {
        this.activity.runOnUiThread(new BridgeTask(this, 0));
    }

    @JavascriptInterface
    public final void openImageFullscreen(String base64Image) {
        Intrinsics.checkNotNullParameter(base64Image, "base64Image");
        // BridgeTextTask serves image, clipboard and image-action calls; its int 0, 1 or 2 selects
        // which.
        this.activity.runOnUiThread(new BridgeTextTask(this, base64Image, 0));
    }

    @JavascriptInterface
    public final void requestWelcomeText() {
        this.activity.runOnUiThread(new BridgeTask(this, 1));
    }

    @JavascriptInterface
    public final void showImageActions(String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        this.activity.runOnUiThread(new BridgeTextTask(this, messageId, 2));
    }

    @JavascriptInterface
    public final void showMessageActions(String messageId, boolean isUserMessage) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        this.activity.runOnUiThread(new BridgeMessageActionsTask(this, messageId, isUserMessage));
    }

    @JavascriptInterface
    public final void copyTextToClipboard(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        StringHelpers.truncate(text, 100);
        this.activity.runOnUiThread(new BridgeTextTask(this, text, 1));
    }
}
