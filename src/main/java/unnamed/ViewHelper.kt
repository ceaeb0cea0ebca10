/*
 * Serves as a multi-purpose adapter whose behavior comes from the kind code and the object stored
 * in target. Each constructor sets both, and most methods cast target to the one type they need,
 * so calling a method meant for another role throws ClassCastException. For a chat activity it
 * creates, attaches, renders and destroys an off-screen WebView, where destroyWebView undoes the
 * container added by attachHiddenWebView. It also acts as a callback for swipe dismiss, profile
 * install result codes, navigation view insets, refresh and menu item clicks. As a Tink keyset
 * builder it picks unused key ids, builds enabled keys and key data, and returns a KeysetHandle,
 * with the keyset methods locked on this instance.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Build
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.navigation.NavigationView
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import com.galrenor.login.LoginActivity
import kotlinx.coroutines.delay
import androidx.appcompat.view.menu.MenuBuilder as ActionMenu
import androidx.core.graphics.Insets as InsetValues
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsHolder
import com.google.crypto.tink.CleartextKeysetHandle
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.proto.KeyData as KeyDataProto
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.KeyTemplate as TemplateMessage
import com.google.crypto.tink.proto.Keyset as KeysetProto
import com.google.crypto.tink.proto.Keyset.Builder as KeysetProtoBuilder
import com.google.crypto.tink.proto.Keyset.Key as KeyEntry
import com.google.crypto.tink.proto.OutputPrefixType as PrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString as ByteData
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException as ProtoParseException
import com.google.crypto.tink.shaded.protobuf.MessageLite as SizedMessage
import java.util.concurrent.ThreadFactory as WorkerThreadFactory
import unnamed.BasicAuthenticator as EmailSelectionListener
import unnamed.SuggestionMenu as Handle
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Implements several listener interfaces at once. Which one works depends on the constructor used,
 * since each callback expects its own target type.
 */
open class ViewHelper : SwipeDismissCommand, ResultCodeCallback, InsetsListener, RefreshListener,
    MenuCreateListener, MenuItemClickCallback {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Kind 15 gets an insertion-ordered map and 16 an insertion-ordered set, while 24 leaves
        // target null. Every other kind gets a CacheLock, which toString locks when kind is 2.
        when (kind) {
            15 -> target = LinkedHashMap<Any, Any>()
            16 -> target = LinkedHashSet<Any>()
            24 -> {}
            else -> {
                target = CacheLock(19)
                HashMap<Any, Any>(0, 0.75f)
                LinkedHashSet<Any>()
            }
        }
    }

    /**
     * Stores target without any type check. A mismatch shows up only when a method later casts it.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(handler: KeyTypeHandler, primitiveClass: Class<*>) {
        kind = 0
        // Accepts the handler only if it has a factory for the requested class; Void's class is
        // always accepted. Otherwise it throws IllegalArgumentException and target stays unset.
        if (!(handler.primitiveFactories as Map<*, *>).keys.contains(primitiveClass) && Void::class.java != primitiveClass) {
            throw IllegalArgumentException("Given internalKeyMananger " + handler.toString() + " does not support primitive class " + primitiveClass.name)
        } else {
            target = handler
        }
    }

    constructor(threadFactory: WorkerThreadFactory) {
        kind = 23
        // Works like a cached pool: no core threads, no thread limit, and threads idle for 60
        // seconds are removed. The SynchronousQueue hands each task straight to a thread and
        // starts a new thread when none is free.
        val executor =
            ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
        target = executor
    }

    constructor(context: Context) {
        kind = 10
        target = context.getSystemService("connectivity") as ConnectivityManager
    }

    constructor(view: View) {
        kind = 20
        // Both branches give kind 20. On API 30 and up the view is wrapped in ViewHelperApi30 with
        // hostView set; below that, a kind 19 ViewHelper holds the view as its target.
        target = if (Build.VERSION.SDK_INT >= 30) {
            ViewHelperApi30(19, view).also { it.hostView = view }
        } else {
            ViewHelper(19, view)
        }
    }

    constructor(controller: WindowInsetsController) {
        kind = 20
        // No host view is known here, so only the insets controller is stored.
        target = ViewHelperApi30(19, null).also { it.insetsController = controller }
    }

    constructor(activity: ChatActivity) {
        kind = 7
        target = activity
    }

    /**
     * Expects target to be ChatActivity. The container is INVISIBLE rather than GONE, so it still
     * gets laid out while never being seen. Example: at density 2.75 the width is 1650 px.
     */
    fun attachHiddenWebView(webView: WebView) {
        val activity = target as ChatActivity
        val density = activity.resources.displayMetrics.density
        val widthPx = (600 * density).toInt()
        val container = FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                widthPx,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            visibility = View.INVISIBLE
        }
        webView.layoutParams = FrameLayout.LayoutParams(
            widthPx,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        container.addView(webView)
        // Adds the hidden container to the activity's content frame. destroyWebView later removes
        // it from there.
        val removable = activity.window.decorView.rootView.findViewById<ViewGroup>(
            android.R.id.content
        )
        removable.addView(container)
    }

    /**
     * Suspends, so it must be called from a coroutine. Measuring, laying out and drawing views
     * belong on the main thread. Example: density 2 and 500 dp give a 1200 x 1032 px bitmap; the
     * 32 padding is raw pixels, not dp, and ARGB_8888 takes about 4.95 MB for it.
     */
    suspend fun renderToBitmap(webView: WebView, contentHeightDp: Int): Bitmap {
        val activity = target as ChatActivity
        val density = activity.resources.displayMetrics.density
        val widthPx = (600 * density).toInt()
        val padPx = 32
        val contentHeightPx = (contentHeightDp * density).toInt() + padPx
        webView.measure(
            View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(contentHeightPx, View.MeasureSpec.EXACTLY)
        )
        webView.layout(0, 0, widthPx, contentHeightPx)
        // Gives the WebView time to lay out its content before drawing
        delay(200L)
        val bitmap = Bitmap.createBitmap(widthPx, contentHeightPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Fills the bitmap first because createWebView makes the WebView background transparent;
        // otherwise unpainted areas would stay transparent in the image.
        canvas.drawColor(ContextCompat.getColor(target as ChatActivity, R.color.white_bg))
        webView.draw(canvas)
        return bitmap
    }

    fun destroyWebView(webView: WebView) {
        try {
            // Removes the container from its parent, then the WebView from the container, and
            // destroys the WebView only after it is detached. Any exception is swallowed, so
            // cleanup never throws to the caller.
            val parent = webView.parent as? ViewGroup
            parent?.apply {
                (parent.parent as? ViewGroup)?.removeView(parent)
                parent.removeView(webView)
            }
            webView.destroy()
        } catch (_: Exception) {
        }
    }

    fun createWebView(): WebView {
        val activity = target as ChatActivity
        // With overview mode, wide viewport and zoom all off, the page is laid out at the
        // WebView's own width, which the other helpers fix at 600 dp.
        return WebView(activity).apply {
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = false
                useWideViewPort = false
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
                allowFileAccess = true
                allowContentAccess = true
            }
        }
    }

    private fun onAttachEvent(menu: ActionMenu) {}

    private fun onDetachEvent(menu: ActionMenu) {}

    override fun canSwipeDismiss(view: View): Boolean {
        // Expects target to be a SwipeDismissBehavior. A layoutDirection of 1 means right-to-left.
        val swipeDismissBehavior = target as SwipeDismissBehavior<*>
        return if (swipeDismissBehavior.canSwipeDismissView(view)) {
            val isRtl = view.layoutDirection == 1
            val swipeDirection = swipeDismissBehavior.swipeDirection
            // Moves the view off screen in the direction it would be swiped away
            val distance = if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width else view.width
            view.offsetLeftAndRight(distance)
            view.alpha = 0.0f
            true
        } else {
            false
        }
    }

    override fun onResultCode(code: Int, data: Any?) {
        if (code == 6 || code == 7 || code == 8) {
            val throwable = data as Throwable?
        }

        (target as ProfileInstallReceiver).resultCode = code
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        val layout = target as InsetsFrameLayout
        // insetRect is created on first use and then reused on every later call.
        if (layout.insetRect == null) {
            layout.insetRect = Rect()
        }
        layout.insetRect!!.set(insets.leftInset(), insets.topInset(), insets.rightInset(), insets.bottomInset())
        val presenter = (layout as NavigationView).presenter
        val topInset = insets.topInset()
        if (presenter.insetTop != topInset) {
            presenter.insetTop = topInset
            // Example: top inset 24 with no header children and the menu behind the status bar
            // gives top padding 24. With a header child, or when not behind the status bar, the
            // padding is 0. This step runs only when the top inset changes.
            val topPadding = if (presenter.headerLayout.childCount > 0 || !presenter.behindStatusBar) {
                0
            } else {
                presenter.insetTop
            }
            val recyclerView = presenter.menuView
            recyclerView.setPadding(
                0,
                topPadding,
                0,
                recyclerView.paddingBottom
            )
        }
        val recyclerView2 = presenter.menuView
        // The bottom inset is applied on every call, whether or not the top inset changed.
        recyclerView2.setPadding(
            0,
            recyclerView2.paddingTop,
            0,
            insets.bottomInset()
        )
        ViewUtils.dispatchInsets(presenter.headerLayout, insets)
        val impl = insets.impl
        // Drawing is skipped when there are no system insets or no scrim to paint. Returning
        // consumed system insets stops them from reaching child views again.
        val willNotDraw = impl.systemInsets() == InsetValues.NONE || layout.scrimDrawable == null
        layout.setWillNotDraw(willNotDraw)
        layout.postInvalidateOnAnimation()
        return impl.consumeSystemInsets()
    }

    override fun onRefresh() {
        (target as Refreshable).refresh()
    }

    @Throws(GeneralSecurityException::class)
    fun addKey(template: TemplateMessage) {
        // The nested lock on the same monitor is reentrant. Holding it from id choice to addKey
        // stops two threads from adding keys with the same id.
        synchronized(this) {
            val key = synchronized(this) {
                createKey(KeyDataFactory.fromTemplate(template), template.outputPrefixType())
            }
            val builder = target as KeysetProtoBuilder
            builder.ensureMutable()
            builder.addKey(key)
        }
    }

    @Throws(GeneralSecurityException::class)
    fun createKey(keyData: KeyDataProto, prefixType: PrefixType): KeyEntry {
        synchronized(this) {
            // Picks a key id that is not used in the keyset yet
            var nextKeyId: Int
            do {
                nextKeyId = KeyIdSource.nextId()
            } while (this.hasKeyId(nextKeyId))
            if (prefixType == PrefixType.UNKNOWN_PREFIX) {
                throw GeneralSecurityException("unknown output prefix type")
            } else {
                val newKey = KeyEntry.newBuilder()
                newKey.ensureMutable()
                newKey.setKeyData(keyData)
                newKey.ensureMutable()
                newKey.setKeyId(nextKeyId)
                newKey.ensureMutable()
                newKey.setStatus(KeyStatusType.ENABLED)
                newKey.ensureMutable()
                newKey.setOutputPrefixType(prefixType)
                return newKey.build() as KeyEntry
            }
        }
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun getKeysetHandle(): KeysetHandle {
        // build() takes a snapshot of the current keys, so keys added later do not change a handle
        // already returned.
        return CleartextKeysetHandle.fromKeyset((target as KeysetProtoBuilder).build() as KeysetProto)
    }

    @Synchronized
    fun hasKeyId(keyId: Int): Boolean {
        // Scans the keys in order. An empty keyset returns false at once.
        val keys = (target as KeysetProtoBuilder).keyList
        val iterator = Collections.unmodifiableList(keys).iterator()

        var key: Any?
        do {
            if (!iterator.hasNext()) {
                return false
            }

            key = iterator.next()
        } while ((key as KeyEntry).keyId != keyId)

        return true
    }

    @Throws(GeneralSecurityException::class)
    fun createKeyData(format: ByteData): KeyDataProto {
        val typeHandler = target as KeyTypeHandler
        return try {
            val factory = typeHandler.keyFactory()
            val keyFormat = factory.parseFormat(format)
            factory.validateFormat(keyFormat)
            val key = factory.createKey(keyFormat)
            val builder = KeyDataProto.newBuilder()
            val typeUrl = typeHandler.typeUrl()
            builder.ensureMutable()
            builder.setTypeUrl(typeUrl)
            val value: ByteArrayData
            try {
                val size = (key as SizedMessage).serializedSize(null)
                val buf = ByteArray(size)
                val stream = ByteArrayWriter(size, buf)
                key.writeTo(stream)
                // A nonzero remainder means fewer bytes were written than serializedSize
                // predicted, so the buffer would hold trailing zeros.
                if (stream.limit - stream.position != 0) {
                    throw IllegalStateException("Did not write as much data as expected.")
                }
                value = ByteArrayData(buf)
            } catch (e: IOException) {
                throw RuntimeException(key.serializeErrorMessage("ByteString"), e)
            }
            builder.ensureMutable()
            builder.setValue(value)
            val materialType = typeHandler.materialType()
            builder.ensureMutable()
            builder.setKeyMaterialType(materialType)
            builder.build() as KeyDataProto
        } catch (e: ProtoParseException) {
            throw GeneralSecurityException("Unexpected proto", e)
        }
    }

    override fun onCreateMenu(menu: ActionMenu?) {
        when (kind) {
            else -> {}
        }
    }

    open fun requestFocusView() {
        // Does nothing when target is null.
        val view = target as View?
        if (view != null) {
            // A text editor, or a view in edit mode, takes focus itself. Otherwise the root's
            // current focus is used, falling back to the content frame. The task is posted only
            // when that view's window has focus.
            val viewToFocus = if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                view.rootView.findFocus()
            } else {
                view.requestFocus()
                view
            }
            val focusView = (viewToFocus
                ?: view.rootView.findViewById<View>(android.R.id.content))
            if (focusView != null && focusView.hasWindowFocus()) {
                focusView.post(FocusedViewTask(focusView, 1))
            }
        }
    }

    override fun onActionItemClicked(menu: ActionMenu?, item: MenuItem): Boolean {
        when (kind) {
            // For kind 8 the click is not consumed.
            8 -> {
                val navigationView = target as NavigationView
                return false
            }
            else -> {
                // Otherwise target is a Handle whose callback supplies the email list and the
                // LoginActivity. A null callback leaves the click unconsumed.
                val listener = (target as Handle).callback as EmailSelectionListener?
                if (listener != null) {
                    val items = listener.emails as List<String>
                    val activity = listener.activity as LoginActivity
                    // Menu item ids must be positions in the emails list, and an id outside it
                    // throws. Example: itemId 1 fills the input with the second entry and puts the
                    // cursor after its last character.
                    val selectedEmail = items[item.itemId]
                    activity.binding.emailInput.setText(selectedEmail)
                    activity.binding.emailInput.setSelection(selectedEmail.length)
                    return true
                } else {
                    return false
                }
            }
        }
    }

    override fun toString(): String {
        // For kind 2 it builds an LruCache-style summary from fixed values while holding the
        // CacheLock monitor. The hit rate reads 0 when there are no lookups, which avoids dividing
        // by zero. Every other kind uses the default toString.
        return when (kind) {
            2 -> {
                synchronized(target as CacheLock) {
                    val mHits = 0
                    val mMisses = 0
                    val maxSize = 16
                    val total = mHits + mMisses
                    "LruCache[maxSize=${maxSize},hits=${mHits},misses=${mMisses},hitRate=${(if (total != 0) 0 * 100 / total else 0)}%]"
                }
            }
            else -> super.toString()
        }
    }
}
