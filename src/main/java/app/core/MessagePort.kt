/*
 * Wraps a port the WebView handed over. Each call builds a fresh WebMessagePortImpl from the
 * boundary proxy's invocation handler and passes the call to it, so nothing is cached. Because of
 * that, boundary must be set before the first call.
 */
package app.core

import android.os.Handler
import android.webkit.WebMessagePort
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebMessagePortCompat
import androidx.webkit.internal.WebMessagePortImpl
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

/**
 * A message port the WebView handed over, seen through its [boundary] interface. Every call goes
 * to the WebView's own port behind that boundary.
 */
class MessagePort(val kind: Int, val isFramework: Boolean) : WebMessagePortCompat() {
    var boundary: WebMessagePortBoundaryInterface? = null

    private fun port(): WebMessagePortImpl = WebMessagePortImpl(invocationHandler)

    override fun postMessage(message: WebMessageCompat) = port().postMessage(message)

    override fun close() = port().close()

    override fun setWebMessageCallback(callback: WebMessageCallbackCompat) = port().setWebMessageCallback(callback)

    override fun setWebMessageCallback(handler: Handler?, callback: WebMessageCallbackCompat) =
        port().setWebMessageCallback(handler, callback)

    override fun getFrameworkPort(): WebMessagePort = port().frameworkPort

    /**
     * This throws while boundary is still null, and Proxy.getInvocationHandler also throws when
     * boundary is not a proxy instance.
     */
    override fun getInvocationHandler(): InvocationHandler = Proxy.getInvocationHandler(boundary!!)
}
