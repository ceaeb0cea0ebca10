/*
 * Produces a description for one attachment. It picks a vision model by attachment type and
 * chooses that type's default prompt from resources. It then uploads the attachment with both and
 * wraps the returned text in an AttachmentDescription tagged with the request id. Any exception
 * yields a failed result with an empty description and the exception's message, instead of
 * propagating.
 */
package unnamed

import com.galrenor.R
import com.galrenor.ai.ChatActivity

internal suspend fun DescribeAttachmentCoroutine(
    activity: ChatActivity,
    attachment: Attachment,
    requestId: Int
): AttachmentDescription {
    return try {

        val attachmentType =
            attachment.type

        // A null model throws inside the try, so it ends in the catch as a failed result whose
        // message names the type in lowercase, for example image.
        val visionModel =
            activity.selectVisionModel(attachmentType)
                ?: throw ApiException(
                    "No model available for " +
                            "${attachmentType.name.lowercase()} " +
                            "processing. Please add a " +
                            "vision-capable model.",
                    null
                )

        val defaultPrompt =
            when (attachmentType) {
                AttachmentType.IMAGE ->
                    activity.getString(
                        R.string.default_image_prompt
                    )

                AttachmentType.FILE ->
                    activity.getString(
                        R.string.default_file_prompt
                    )
            }

        val description =
            activity.uploadAttachment(
                attachment = attachment,
                prompt = defaultPrompt,
                modelName = visionModel
            )

        AttachmentDescription(
            index = requestId,
            description = description,
            errorMessage = null,
            success = true
        )

    } catch (
        e: Exception
    ) {

        AttachmentDescription(
            index = requestId,
            description = "",
            errorMessage = e.localizedMessage,
            success = false
        )
    }
}
