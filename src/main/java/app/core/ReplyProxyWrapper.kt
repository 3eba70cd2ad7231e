package app.core

import androidx.webkit.JavaScriptExecutionException
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebViewOutcomeReceiver
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/**
 * The reply channel of a web message listener over the WebView's own proxy [delegate] (set right
 * after creation): text goes straight to it, binary messages and scripts through the library's
 * implementation over the same proxy.
 */
class ReplyProxyWrapper : JavaScriptReplyProxy() {
    lateinit var delegate: JsReplyProxyBoundaryInterface

    private val impl: JavaScriptReplyProxyImpl by lazy { JavaScriptReplyProxyImpl(delegate) }

    override fun postMessage(message: String) {
        delegate.postMessage(message)
    }

    override fun postMessage(arrayBuffer: ByteArray) {
        impl.postMessage(arrayBuffer)
    }

    override fun executeJavaScript(
        script: String,
        callback: WebViewOutcomeReceiver<String, JavaScriptExecutionException>?,
    ) {
        impl.executeJavaScript(script, callback)
    }
}
