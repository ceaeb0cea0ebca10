package unnamed

import com.galrenor.ai.ChatActivity

/** The chat screen handed to its ad overlay controller; [kind] 0 is the chat's own overlay. */
class AdOverlayCallback(@JvmField val activity: ChatActivity, @JvmField val kind: Int)
