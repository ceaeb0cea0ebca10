package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The chat screen's activity-result contracts, one class with a kind: 0 picks content of a MIME
 * type (input String, result Uri?), 1 opens a document (input Array<String> of MIME types, result
 * Uri?), 4 starts an activity for its result (input Intent, result ActivityResult).
 */
class ResultContract(@JvmField val kind: Int) : ActivityResultContract<Any?, Any?>() {

    @Suppress("UNCHECKED_CAST")
    private val delegate: ActivityResultContract<Any?, Any?> = when (kind) {
        0 -> ActivityResultContracts.GetContent()
        1 -> ActivityResultContracts.OpenDocument()
        else -> ActivityResultContracts.StartActivityForResult()
    } as ActivityResultContract<Any?, Any?>

    override fun createIntent(context: Context, input: Any?): Intent = delegate.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = delegate.parseResult(resultCode, intent)
}
