/*
 * Exposes methods to a WebView page's script and passes the calls on to the output activity. The
 * WebView calls annotated methods off the UI thread, so each one that touches the activity or
 * shows a toast posts that work with runOnUiThread.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.galrenor.R
import com.galrenor.output.OutputActivity
import org.json.JSONObject

class WebViewBridge(@JvmField val context: Context, @JvmField val activity: OutputActivity) {

    fun getLocalizedStringsJson(): String {
        return JSONObject().apply {
            put("shareButton", context.getString(R.string.output_share_button))
            put("tapToCopy", context.getString(R.string.output_tap_to_copy))
            put("noOutputAvailable", context.getString(R.string.output_no_output_available))
            put("errorParsingData", context.getString(R.string.output_error_parsing_data))
            put("noDataToShare", context.getString(R.string.output_no_data_to_share))
            put("linkCreationError", context.getString(R.string.output_link_creation_error))
            put("linkCopied", context.getString(R.string.output_link_copied))
            put("step", context.getString(R.string.output_step))
        }.toString()
    }

    @JavascriptInterface
    fun onRenderComplete() {
        activity.runOnUiThread(activity::onRenderComplete)
    }

    @JavascriptInterface
    fun shareOutput(outputJson: String) {
        activity.runOnUiThread {
            activity.shareOutput(outputJson)
        }
    }

    @JavascriptInterface
    fun copyFormula(formula: String) {
        // The clipboard write runs on the bridge thread, and only the confirmation is posted to
        // the UI thread.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("formula", formula))
        activity.runOnUiThread {
            activity.showFormulaCopied()
        }
    }

    @JavascriptInterface
    fun insertFormulaToInput(latex: String) {
        activity.runOnUiThread {
            activity.insertFormulaToInput(latex)
        }
    }

    @JavascriptInterface
    fun showToast(message: String) {
        activity.runOnUiThread {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    @JavascriptInterface
    fun getCurrentLanguage(): String {
        // Returns the saved language setting directly, without switching to the UI thread.
        return LocaleHelper.getSavedLanguage(context)
    }
}
