package unnamed

import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The drawer's cleanup button: asks how many of the newest chats to keep (a slider, 1 to 100,
 * starting at 20); its OK runs ActionClickListener3 kind 2 with the chosen number.
 */
class ActivityTask(private val chat: ChatActivity, private val context: ChatActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val label = TextView(context)
        val seekBar = SeekBar(context).apply {
            max = 100
            progress = 20
        }
        label.text = seekBar.progress.toString()
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (progress < 1) bar.progress = 1 else label.text = progress.toString()
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
            addView(label)
            addView(seekBar)
        }
        val dialog = AlertDialog.Builder(context)
            .setView(content)
            .setNegativeButton(R.string.close, null)
            .setPositiveButton(android.R.string.ok, null)
            .create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ActionClickListener3(seekBar, dialog, chat))
    }
}
