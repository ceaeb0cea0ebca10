package unnamed

import android.widget.Toast
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Requests the answer to the stored user message [userMessageId] of the open chat, with the
 * [images] (base64) that go with it: the history is built from the stored chain
 * (AppHelpers.buildHistoryMessages), sent through the chosen model's provider (the app's own
 * service for "galrenor", or the provider set in the AI settings), and the answer streams into
 * the page (startAIMessage / appendToAIMessage / finalizeAIMessage). The finished answer is stored
 * as a reply to the user message, except in a stealth chat. Stop (ChatTask) cancels the running
 * request; a failed request shows its error.
 */
suspend fun ChatActivity.requestReply(userMessageId: Long, images: List<String> = emptyList()) = coroutineScope {
    currentJob = coroutineContext[kotlinx.coroutines.Job]
    isGenerating = true
    isPaused = false
    updateSendButton()
    webView.evaluateJavascript("javascript:showLoadingIndicator();", null)
    val answer = StringBuilder()
    val reasoning = StringBuilder()
    val answerImages = ArrayList<String>()
    var started = false
    try {
        val messages = AppHelpers.buildHistoryMessages(this@requestReply, userMessageId, images.ifEmpty { null }, sessionId)
        val providerId = activeConfig?.name ?: "galrenor"
        val provider = AiProviderRegistry.getInstance(this@requestReply).getProvider(providerId)
            ?: throw ApiException(getString(R.string.error_model_not_available), null)
        // The chat's starting key "galrenor:default" names no model: the request leaves it to the
        // provider (null; the app's service takes its default model).
        val modelId = selectedModel?.modelId ?: selectedModelId.substringAfter(':').takeUnless { it == "default" }
        // Internet mode asks the provider for the online variant of the model (of its default
        // model, baseUrl, when none is named).
        val model = if (internetEnabled) provider.encodeParam(modelId ?: provider.baseUrl) else modelId?.let { provider.buildUrl(it) }
        @Suppress("UNCHECKED_CAST")
        val flow = provider.sendRequest(withFiles(messages, images), model, providerId, temperature.takeIf { it >= 0f }) as Flow<Any?>
        flow.collect { event ->
            val piece = when (event) {
                is ContentEvent -> event.text
                is String -> event
                is ReasoningEvent -> {
                    reasoning.append(event.text)
                    null
                }
                is ImagesAvailableEvent -> {
                    answerImages.addAll(event.images)
                    null
                }
                else -> null
            }
            if (!piece.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    if (!started) {
                        started = true
                        webView.evaluateJavascript("javascript:hideLoadingIndicator();", null)
                        webView.evaluateJavascript("javascript:startAIMessage($userMessageId, true);", null)
                    }
                    answer.append(piece)
                    webView.evaluateJavascript("javascript:appendToAIMessage('" + escapeString(piece) + "');", null)
                }
            }
        }
        if (answer.isEmpty() && answerImages.isEmpty()) {
            throw ApiException(getString(R.string.error_empty_ai_response), null)
        }
        storeAndFinish(userMessageId, started, answer.toString(), reasoning.toString(), answerImages)
    } catch (e: CancellationException) {
        // Stopped: what arrived so far stays in the page and is stored.
        withContext(kotlinx.coroutines.NonCancellable) {
            if (answer.isNotEmpty()) storeAndFinish(userMessageId, started, answer.toString(), reasoning.toString(), answerImages)
        }
        throw e
    } catch (e: ApiException) {
        withContext(Dispatchers.Main) { errorDialogCoroutine(this@requestReply, e) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            webView.evaluateJavascript("javascript:hideLoadingIndicator();", null)
            showToast(getString(R.string.error_message, e.localizedMessage ?: e.toString()), Toast.LENGTH_LONG)
        }
    } finally {
        withContext(kotlinx.coroutines.NonCancellable + Dispatchers.Main) {
            isGenerating = false
            hasPendingResponse = false
            currentJob = null
            updateSendButton()
        }
    }
}

/**
 * The question's text files, when it goes to a model that takes its attachments (the send path's
 * vision branch: with its images, or to a model that takes files), go along with it as they are,
 * as describeAttachment sends a file; otherwise the fold has described them into the text.
 */
private suspend fun ChatActivity.withFiles(messages: List<ChatMessage>, images: List<String>): List<ChatMessage> {
    val files = pendingAttachments.filter { it.type == AttachmentType.FILE }
    if (files.isEmpty() || images.isEmpty() && attachmentStore?.supportsFiles != true) return messages
    val question = messages.last()
    return messages.dropLast(1) + ChatMessage(question.role, question.content, question.images, files.map {
        FileContent(it.name ?: "file.txt", withContext(Dispatchers.IO, ReadFileTextBlock(it, this)), it.mimeType ?: "text/plain")
    })
}

/** Stores the answer (a stealth chat keeps it in stealthMessages only) and gives the page its id. */
private suspend fun ChatActivity.storeAndFinish(
    userMessageId: Long,
    started: Boolean,
    text: String,
    reasoning: String,
    images: List<String>,
) {
    var id = System.currentTimeMillis()
    var branchLabel = ""
    if (!isStealthMode) {
        // The answer's images are saved as files of the chat; the message keeps their paths.
        @Suppress("UNCHECKED_CAST")
        val paths = if (images.isEmpty()) null else withContext(Dispatchers.IO) {
            SaveImagesCoroutine(sessionId, null, this@storeAndFinish, images).invokeSuspend(Unit) as List<String?>
        }
        // A chat with an image answer is marked, so its drawer row shows the image icon.
        if (paths != null) database.chatDao().updateSessionImageFlag(sessionId, true)
        val message = Message(
            sessionId = sessionId,
            text = text,
            isUserMessage = false,
            timestamp = System.currentTimeMillis(),
            parentMessageId = userMessageId,
            thinkingContent = reasoning.ifEmpty { null },
            imageUris = paths?.let { org.json.JSONArray(it.filterNotNull()).toString() },
        )
        id = withContext(Dispatchers.IO) { database.chatDao().insertMessage(message) }
        withContext(Dispatchers.IO) { database.chatDao().touchSession(sessionId, System.currentTimeMillis()) }
        branchLabel = withContext(Dispatchers.IO) { recordBranch(userMessageId, id) }
    } else stealthMessages.add(Message(id, sessionId, text, false, id, userMessageId))
    withContext(Dispatchers.Main) {
        if (!started) {
            webView.evaluateJavascript("javascript:hideLoadingIndicator();", null)
            webView.evaluateJavascript("javascript:startAIMessage($userMessageId, true);", null)
            webView.evaluateJavascript("javascript:appendToAIMessage('" + escapeString(text) + "');", null)
        }
        webView.evaluateJavascript("javascript:finalizeAIMessage($id);", null)
        webView.evaluateJavascript("javascript:updateParentBranchInfo('user-msg-$userMessageId', '$branchLabel');", null)
        for (image in images) {
            webView.evaluateJavascript("javascript:addImageToMessage($id, '" + image.replace("'", "\\'") + "', 'image/png');", null)
        }
    }
}
