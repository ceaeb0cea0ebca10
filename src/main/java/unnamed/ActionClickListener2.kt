/*
 * Handles clicks on the chat screen's controls, picking one ChatActivity action by the action code
 * fixed at construction. Codes 0, 2, 4, 7 and 10 start coroutine tasks on the activity's lifecycle
 * scope, and 7 and 10 also close the drawer. Codes 1 and 8 open the chat menu or the chat
 * settings, 3 flips a toggle behind a subscription check, and 9 sends the edited message text.
 * Codes 5 and 6 build a popup above the clicked view and pass the popup window to the listener of
 * each row they bind. Any other code hides the black screen.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galrenor.R
import unnamed.ChatUiHelpers.Companion.lifecycleScopeOf
import com.galrenor.ai.ChatActivity
import unnamed.QuickModeClickListener as ModeOptionListener

/**
 * One instance serves one control. The action code is read on every click, and any value other
 * than 0 to 10 falls through to hideBlackScreen.
 */
class ActionClickListener2(@JvmField val activity: ChatActivity, @JvmField val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val activity = activity

        when (action) {
            0 -> activity.apply {
                // Runs ActivityTask in the activity's lifecycle scope. The null, 0 and 3 arguments
                // are the same in every startTask call in this listener; only the task object
                // changes.
                startTask(lifecycleScopeOf(this), null, 0, ActivityTask(this, this, null), 3)
            }
            1 -> activity.apply {
                openChatMenu(this)
            }
            2 -> activity.apply {
                startTask(lifecycleScopeOf(this), null, 0, ChatTask(this, null), 3)
            }
            3 -> activity.apply {
                // Turning the toggle off is always allowed. Turning it on under the "galrenor"
                // config needs a premium subscription. Without one, the dialog is shown and
                // return@apply skips updateToggleState, so the state stays unchanged.
                if (isToggleOn) isToggleOn = false else {
                    // This option needs a premium subscription
                    if (activeConfig?.name == "galrenor" && SubscriptionManager.instance.getTier(this) != OcrLimitType.PREMIUM
                    ) {
                        showPremiumDialog(this)
                        return@apply
                    }
                    isToggleOn = true
                }
                // Reached after turning the toggle off or after a successful switch on, so the UI
                // always matches the new isToggleOn value.
                updateToggleState()
            }
            4 -> activity.apply {
                startTask(lifecycleScopeOf(this), null, 0, ActivityContextTask(this, this, null), 3)
            }
            5 -> activity.apply {
                // Inflated with no parent, so the root view stands alone and takes its size from
                // the PopupWindow built below.
                val inflatedView = (getSystemService("layout_inflater") as LayoutInflater)
                    .inflate(R.layout.r_ahs, null)
                if (useBlackTheme) {
                    // mutate() makes the background stop sharing state with other views that use
                    // the same drawable, so the recolor stays on this popup. If the background is
                    // null or not a GradientDrawable, a plain color replaces it instead.
                    val drawable = inflatedView.background?.mutate()
                    if (drawable is GradientDrawable) {
                        drawable.setColor(ContextCompat.getColor(activity, R.color.black_static))
                    } else {
                        inflatedView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_static))
                    }
                }
                val highlightColor = primaryTextColor(activity)
                val iconColor = iconTintColor(activity)
                // Both -2 values are WRAP_CONTENT, so the popup takes the inflated layout's size.
                // The transparent window background lets the layout's own background show through.
                val popupWindow = PopupWindow(inflatedView, -2, -2, true).apply {
                    animationStyle = android.R.style.Animation_Dialog
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    elevation = 12f
                    inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
                    isFocusable = true
                    isOutsideTouchable = true
                }
                // Each Triple holds an icon, a title and an option code for
                // AttachmentOptionListener. The list order must match the row ids in the when
                // below, because the index picks the row.
                val optionItems = listOf(
                    Triple(
                        R.drawable.ic_camera_padded, getString(R.string.attach_photo) as String, 0
                    ),
                    Triple(
                        R.drawable.ic_image_padded, getString(R.string.attach_image) as String, 1
                    ),
                    Triple(
                        R.drawable.ic_file_outline_padded,
                        getString(R.string.attach_file) as String,
                        2
                    )
                )
                // Local extension that captures iconColor, highlightColor and popupWindow. Every
                // row therefore gets the same tints and dismisses through the same popup.
                fun View.bindOptionItem(iconDrawable: Int, title: String, option: Int) {
                    findViewById<ImageView>(R.id.attachment_icon).apply {
                        setImageResource(iconDrawable)
                        setColorFilter(iconColor)
                    }
                    findViewById<TextView>(R.id.attachment_title).apply {
                        text = title
                        setTextColor(highlightColor)
                    }
                    setOnClickListener(AttachmentOptionListener(activity, popupWindow, option))
                }
                // Index 0, 1 and 2 map to the photo, image and file rows. A fourth list entry
                // would match no branch and be dropped without notice.
                optionItems.forEachIndexed { i, item ->
                    when (i) {
                        0 -> inflatedView.findViewById<View>(R.id.attach_photo_item)
                            .bindOptionItem(
                                item.first,
                                item.second,
                                item.third
                            )
                        1 -> inflatedView.findViewById<View>(R.id.attach_image_item)
                            .bindOptionItem(
                                item.first,
                                item.second,
                                item.third
                            )
                        2 -> inflatedView.findViewById<View>(R.id.attach_file_item)
                            .bindOptionItem(
                                item.first,
                                item.second,
                                item.third
                            )
                    }
                }

                // Centers the popup above the anchor, keeping it inside the left screen edge
                inflatedView.measure(0, 0)
                // measure(0, 0) passes UNSPECIFIED specs, so these are the content's natural
                // sizes, taken before the popup is shown.
                val popupWidth = inflatedView.measuredWidth
                val popupHeight = inflatedView.measuredHeight
                val screenDensity = activity.resources.displayMetrics.density
                val margin = (8 * screenDensity).toInt()
                val safeMargin = (2 * screenDensity).toInt()
                // Example: anchor 100 px wide and popup 300 px wide give xOffset -100. If the
                // anchor sits at screen x 50 and density is 2, then 50 - 100 = -50 is below
                // safeMargin 4, so xOffset becomes 4 - 50 = -46 and the popup starts at screen x
                // 4.
                var xOffset = (view.width / 2) - (popupWidth / 2)
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                if (location[0] + xOffset < safeMargin) {
                    xOffset = safeMargin - location[0]
                }
                // showAsDropDown puts the popup below the anchor, so the negative y offset lifts
                // it by the anchor height plus the popup height plus the margin. Example: anchor
                // 48, popup 200 and margin 16 give -264, which leaves the popup's bottom 16 px
                // above the anchor.
                popupWindow.showAsDropDown(view, xOffset, -(view.height + popupHeight + margin))
            }
            6 -> activity.apply {
                val inflatedView = (getSystemService("layout_inflater") as LayoutInflater).inflate(R.layout.r_ahx, null)
                if (useBlackTheme) {
                    val drawable = inflatedView.background?.mutate()
                    if (drawable is GradientDrawable) {
                        drawable.setColor(ContextCompat.getColor(activity, R.color.black_static))
                    } else {
                        inflatedView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_static))
                    }
                }
                val highlightColor = primaryTextColor(activity)
                val iconColor = iconTintColor(activity)
                val popupWindow = PopupWindow(inflatedView, -2, -2, true).apply {
                    animationStyle = android.R.style.Animation_Dialog
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    elevation = 12f
                    inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
                    isFocusable = true
                    isOutsideTouchable = true
                }
                // These resource integers are the prompt indices for the two modes. They are
                // compared with the current index and handed to the mode listener.
                val mathIndex = resources.getInteger(R.integer.math_tutor_index)
                val generalIndex = resources.getInteger(R.integer.general_assistant_index)
                // forceMathMode wins over the saved "prompt_index". When no index is saved, 0 is
                // used.
                val currentIndex = if (forceMathMode) mathIndex else preferences().getInt("prompt_index", 0)
                fun bindItem(itemView: View, index: Int, title: String, desc: String, option: Int) {
                    itemView.findViewById<TextView>(R.id.mode_title).apply {
                        text = title
                        setTextColor(highlightColor)
                    }
                    itemView.findViewById<TextView>(R.id.mode_desc).apply {
                        text = desc
                        // The description keeps the layout's own color unless the black theme is
                        // on.
                        if (useBlackTheme) setTextColor(highlightColor)
                    }
                    itemView.findViewById<ImageView>(R.id.mode_selected_icon).apply {
                        // INVISIBLE, unlike GONE, still takes up space, so rows with and without
                        // the check mark line up.
                        visibility = if (currentIndex == index) View.VISIBLE else View.INVISIBLE
                        if (useBlackTheme) setColorFilter(iconColor)
                    }
                    // Option 0 is the math row and option 1 the general row. The listener also
                    // receives the prompt index and the popup.
                    itemView.setOnClickListener(ModeOptionListener(activity, index, popupWindow, option))
                }
                bindItem(
                    inflatedView.findViewById(R.id.mode_math_item),
                    mathIndex,
                    getString(R.string.math_mode_title) as String,
                    getString(R.string.math_mode_desc) as String,
                    0
                )
                bindItem(
                    inflatedView.findViewById(R.id.mode_general_item),
                    generalIndex,
                    getString(R.string.general_mode_title) as String,
                    getString(R.string.general_mode_desc) as String,
                    1
                )
                // Centers the popup above the anchor, keeping it inside the left screen edge
                inflatedView.measure(0, 0)
                val popupWidth = inflatedView.measuredWidth
                val popupHeight = inflatedView.measuredHeight
                val screenDensity = activity.resources.displayMetrics.density
                val margin = (8 * screenDensity).toInt()
                val safeMargin = (2 * screenDensity).toInt()
                var xOffset = (view.width / 2) - (popupWidth / 2)
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                if (location[0] + xOffset < safeMargin) {
                    xOffset = safeMargin - location[0]
                }
                popupWindow.showAsDropDown(view, xOffset, -(view.height + popupHeight + margin))
            }
            7 -> activity.apply {
                startTask(lifecycleScopeOf(this), null, 0, DrawerTask(this, null), 3)
                // Closes the drawer right after the task is handed to startTask.
                drawer().setOpen(false)
            }
            8 -> activity.apply {
                showChatSettings(this)
            }
            9 -> activity.apply {
                // Null text does nothing and blank text shows a toast. Without a message being
                // edited, the text is not sent and no notice is shown.
                val currentText = messageInput().text?.toString()
                if (currentText != null) {
                    if (currentText.isBlank()) {
                        showToast(activity, R.string.message_cannot_be_empty, "getString(...)", 0)
                    } else editingMessageId?.also { sessionId ->
                        startTask(lifecycleScopeOf(activity), null, 0, SendMessageTask(sessionId, null, activity, currentText), 3)
                    }
                }
            }
            10 -> activity.apply {
                startTask(lifecycleScopeOf(this), null, 0, DrawerClearTask(this, null), 3)
                drawer().setOpen(false)
            }
            else -> hideBlackScreen(activity)
        }
    }
}
