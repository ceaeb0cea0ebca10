/*
 * Handles a string from an android.webkit ValueCallback in one of two ways chosen by kind. With 0,
 * the owner is a ChatActivity and the decoded text is copied to the clipboard. With any other
 * kind, the owner is a BottomPanelAnimator and a UI action carrying a boolean flag is posted.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.ValueCallback
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import org.json.JSONTokener

class ResultCallback(private val kind: Int, private val owner: Any) :
    ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        when (kind) {
            0 -> {
                val activity = owner as ChatActivity
                // The value arrives as a JSON string literal and is read as one. For example,
                // "a\nb" with quotes becomes "a", a newline, then "b".
                val text = value?.let { JSONTokener(it).nextValue() as? String }

                // A null value, a non-string JSON value, blank text or the text null each show the
                // nothing-to-copy toast and leave the clipboard untouched.
                if (text.isNullOrBlank() || text == "null") {
                    activity.showToast(
                        activity.getString(R.string.nothing_to_copy),
                        0
                    )
                    return
                }

                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText("AI Message", text)
                )
                activity.showToast(
                    activity.getString(R.string.copied_to_clipboard),
                    0
                )
            }
            else -> {
                val animator = owner as BottomPanelAnimator
                // Only a value reading true after trimming, in any letter case, sets leaving; null
                // or anything else gives false, so " TRUE " gives true.
                val leaving =
                    value?.trim()?.equals("true", ignoreCase = true) == true

                animator.activity.runOnUiThread(
                    DeferredUiAction(
                        1,
                        animator,
                        leaving
                    )
                )
            }
        }
    }
}
