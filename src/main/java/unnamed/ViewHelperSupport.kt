package unnamed

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.internal.NavigationMenuPresenter
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.internal.TextDrawableHelper
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.crypto.tink.Registry
import com.google.crypto.tink.internal.Util
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite
import com.google.crypto.tink.shaded.protobuf.MessageLite
import okhttp3.internal.http2.Http2Connection

// The roles ViewHelper takes, and the library members it reaches that are not public.

/** Moves a swipe-dismissable view off screen when it can be dismissed. */
interface SwipeDismissCommand {
    fun canSwipeDismiss(view: View): Boolean
}

/** Receives the result code of a profile install, with its data (a Throwable for codes 6 to 8). */
interface ResultCodeCallback {
    fun onResultCode(code: Int, data: Any?)
}

/** Called on a pull to refresh. */
interface RefreshListener {
    fun onRefresh()
}

/** Something that reloads its content. */
interface Refreshable {
    fun refresh()
}

/** Told when a menu is created or changes mode. */
interface MenuCreateListener {
    fun onCreateMenu(menu: MenuBuilder?)
}

/** Handles a click on a menu item; true when handled. */
interface MenuItemClickCallback {
    fun onActionItemClicked(menu: MenuBuilder?, item: MenuItem): Boolean
}

/** A frame that draws a scrim behind the system insets (the navigation drawer's frame). */
interface InsetsFrameLayout {
    var insetRect: Rect?
    val scrimDrawable: Drawable?
    fun setWillNotDraw(willNotDraw: Boolean)
    fun postInvalidateOnAnimation()
}

/** The lock object of a cache of the given size. */
class CacheLock(@JvmField val size: Int)

/** Posted to a focused view (the second argument is its role). */
class FocusedViewTask(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        view.requestFocus()
    }
}

/** Posts insets to a view and its children. */
object ViewUtils {
    @JvmStatic
    fun dispatchInsets(view: View, insets: WindowInsetsCompat) {
        ViewCompat.dispatchApplyWindowInsets(view, insets)
    }
}

/** The key type a key manager handles: its factories, type URL and key material type. */
abstract class KeyTypeHandler {
    /** The primitive classes it can create, each with its factory. */
    abstract val primitiveFactories: Map<Class<*>, Any>

    abstract fun keyFactory(): KeyFormatFactory

    abstract fun typeUrl(): String

    abstract fun materialType(): KeyData.KeyMaterialType

    /** Parses, checks and turns a serialized key format into a new key. */
    interface KeyFormatFactory {
        fun parseFormat(format: ByteString): MessageLite
        fun validateFormat(format: MessageLite)
        fun createKey(format: MessageLite): MessageLite
    }
}

/** Fresh key ids. */
object KeyIdSource {
    @JvmStatic
    fun nextId(): Int = Util.randKeyId()
}

/** New key data from a key template. */
object KeyDataFactory {
    @JvmStatic
    fun fromTemplate(template: KeyTemplate): KeyData = Registry.newKeyData(template)
}

/** A writer into the given array, of the given size. */
fun ByteArrayWriter(size: Int, buf: ByteArray): CodedOutputStream = CodedOutputStream.newInstance(buf, 0, size)

val CodedOutputStream.position: Int get() = totalBytesWritten
val CodedOutputStream.limit: Int get() = totalBytesWritten + spaceLeft()

/** The bytes of the given array. */
fun ByteArrayData(buf: ByteArray): ByteString = ByteString.copyFrom(buf)

fun MessageLite.serializedSize(schema: Any?): Int = serializedSize

fun MessageLite.serializeErrorMessage(target: String): String =
    "Serializing " + javaClass.name + " to a " + target + " threw an IOException (should never happen)."

/** The generated setters copy the message before writing, so nothing is left to do here. */
fun GeneratedMessageLite.Builder<*, *>.ensureMutable() {}

fun KeyTemplate.outputPrefixType() = outputPrefixType

// Library fields that are not public, read by name.
private fun Any.fieldOf(owner: Class<*>, name: String): java.lang.reflect.Field =
    owner.getDeclaredField(name).apply { isAccessible = true }

val SwipeDismissBehavior<*>.swipeDirection: Int
    get() = fieldOf(SwipeDismissBehavior::class.java, "swipeDirection").getInt(this)

val NavigationView.presenter: NavigationMenuPresenter
    get() = fieldOf(NavigationView::class.java, "presenter").get(this) as NavigationMenuPresenter

var NavigationMenuPresenter.insetTop: Int
    get() = fieldOf(NavigationMenuPresenter::class.java, "paddingTopDefault").getInt(this)
    set(value) = fieldOf(NavigationMenuPresenter::class.java, "paddingTopDefault").setInt(this, value)

val NavigationMenuPresenter.headerLayout: LinearLayout
    get() = fieldOf(NavigationMenuPresenter::class.java, "headerLayout").get(this) as LinearLayout

val NavigationMenuPresenter.menuView: NavigationMenuView
    get() = fieldOf(NavigationMenuPresenter::class.java, "menuView").get(this) as NavigationMenuView

val LottieAnimationView.cacheComposition: Boolean
    get() = fieldOf(LottieAnimationView::class.java, "cacheComposition").getBoolean(this)

var Http2Connection.intervalPingsSent: Long
    get() = fieldOf(Http2Connection::class.java, "intervalPingsSent").getLong(this)
    set(value) = fieldOf(Http2Connection::class.java, "intervalPingsSent").setLong(this, value)

val Http2Connection.intervalPongsReceived: Long
    get() = fieldOf(Http2Connection::class.java, "intervalPongsReceived").getLong(this)

val TextDrawableHelper.delegateRef: java.lang.ref.WeakReference<*>
    get() = fieldOf(TextDrawableHelper::class.java, "delegate").get(this) as java.lang.ref.WeakReference<*>

val ChipDrawable.textVisible: Boolean
    get() = ChipDrawable::class.java.getDeclaredMethod("shouldDrawText").apply { isAccessible = true }.invoke(this) as Boolean

// FragmentStateManager is package-private: its fragment and its state step, called by name.
fun fragmentOf(stateManager: Any): Fragment =
    stateManager.javaClass.getDeclaredMethod("getFragment").apply { isAccessible = true }.invoke(stateManager) as Fragment

fun moveToExpectedState(stateManager: Any) {
    stateManager.javaClass.getDeclaredMethod("moveToExpectedState").apply { isAccessible = true }.invoke(stateManager)
}

val ConstraintLayout.LayoutParams.needsBaseline: Boolean
    get() = fieldOf(ConstraintLayout.LayoutParams::class.java, "needsBaseline").getBoolean(this)

// TextInputLayout's refreshes after a caption change are not public, called by name.
private fun TextInputLayout.callHidden(name: String, vararg types: Class<*>): java.lang.reflect.Method =
    TextInputLayout::class.java.getDeclaredMethod(name, *types).apply { isAccessible = true }

fun TextInputLayout.updateEditTextBackground() { callHidden("updateEditTextBackground").invoke(this) }

fun TextInputLayout.updateLabelState(animate: Boolean, force: Boolean) {
    callHidden("updateLabelState", java.lang.Boolean.TYPE, java.lang.Boolean.TYPE).invoke(this, animate, force)
}

fun TextInputLayout.updateTextInputBoxState() { callHidden("updateTextInputBoxState").invoke(this) }

val NavigationMenuPresenter.behindStatusBar: Boolean
    get() = isBehindStatusBar

fun WindowInsetsCompat.topInset(): Int = systemWindowInsetTop
fun WindowInsetsCompat.bottomInset(): Int = systemWindowInsetBottom
fun WindowInsetsCompat.leftInset(): Int = systemWindowInsetLeft
fun WindowInsetsCompat.rightInset(): Int = systemWindowInsetRight
val WindowInsetsCompat.impl: WindowInsetsCompat get() = this
fun WindowInsetsCompat.systemInsets(): Insets = systemWindowInsets
fun WindowInsetsCompat.consumeSystemInsets(): WindowInsetsCompat = consumeSystemWindowInsets()

typealias ByteArrayData = ByteString

/** The e-mail suggestions and the login screen, as the suggestion menu's listener holds them. */
val BasicAuthenticator.emails: Any? get() = username
val BasicAuthenticator.activity: Any? get() = password
