package unnamed

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galrenor.solver.MainActivity

/**
 * Sets up the solver's input WebView: JavaScript on, the JavaScriptBridge added as `AndroidAPI`,
 * the input page (assets/input.html) loaded; when the page has loaded, onLoaded runs.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebViewBinder(
    val activity: MainActivity,
    val webView: WebView,
    val bridge: JavaScriptBridge,
    val onLoaded: () -> Any?,
) {
    init {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = true
        webView.addJavascriptInterface(bridge, BRIDGE_NAME)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                onLoaded()
            }
        }
        webView.loadUrl(PAGE_URL)
    }

    companion object {
        const val BRIDGE_NAME = "AndroidAPI"
        const val PAGE_URL = "file:///android_asset/input.html"
    }
}
