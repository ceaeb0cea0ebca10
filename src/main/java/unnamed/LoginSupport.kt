package unnamed

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.appcompat.view.menu.MenuBuilder
import com.galrenor.login.LoginActivity
import kotlinx.coroutines.CoroutineScope

/** The message and code of a refused login or registration. */
class ErrorInfo(@JvmField val message: String = "", @JvmField val errorCode: String? = null, @JvmField val isNetworkError: Boolean = false)

/** What the connection check found (ConnectionErrorHandler tells ordinals 1 and 2 apart). */
enum class ServerStatus { OK, NO_INTERNET, SERVER_UNAVAILABLE }

/** The login screen's constraint set: each moved view is chained under another, across the parent. */
class ConstraintSetHelper : ConstraintSet() {
    fun cloneFrom(layout: ConstraintLayout) = clone(layout)

    fun connect(viewId: Int, belowId: Int, margin: Int) {
        constrainWidth(viewId, MATCH_CONSTRAINT)
        constrainHeight(viewId, WRAP_CONTENT)
        connect(viewId, TOP, belowId, BOTTOM, margin)
        connect(viewId, START, PARENT_ID, START)
        connect(viewId, END, PARENT_ID, END)
    }
}

/**
 * The e-mail suggestions menu under the e-mail field: its items, the listener of a choice
 * (BasicAuthenticator with the suggestions and the screen) and the popup that shows it.
 */
class SuggestionMenu(private val context: Context, anchor: View) {
    val menu = MenuBuilder(context)
    var listener: Any? = null
    val callback: Any? get() = listener
    val popup = SuggestionPopup(anchor)

    inner class SuggestionPopup(val anchor: View?) {
        private var window: ListPopupWindow? = null

        val isShowing: Boolean
            get() = window?.isShowing == true

        fun show(x: Int, y: Int, useOffsets: Boolean, showTitle: Boolean) {
            val items = (0 until menu.size()).map { menu.getItem(it).title.toString() }
            window = ListPopupWindow(context).apply {
                anchorView = anchor
                setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, items))
                setOnItemClickListener { _, _, position, _ ->
                    val chosen = listener as? BasicAuthenticator
                    val activity = chosen?.password as? LoginActivity
                    if (activity != null) {
                        activity.binding.emailInput.setText(items[position])
                        activity.binding.emailInput.setSelection(items[position].length)
                    }
                    dismiss()
                }
                show()
            }
        }
    }
}

/** The login request of the screen (LoginCall), as a block for withContext; the name is not sent. */
class LoginRequest(
    private val activity: LoginActivity,
    private val email: String,
    private val password: String,
    private val name: String,
    private val captchaToken: String?,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any =
        LoginCall(activity, email, password, captchaToken, null).invokeSuspend(Unit)
}
