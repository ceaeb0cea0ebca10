package unnamed

import android.webkit.ValueCallback

/** A script result nobody needs. */
class NoOpValueCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {}
}
