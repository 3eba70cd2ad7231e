package app.core

import androidx.webkit.internal.JavaScriptReplyProxyImpl
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** Makes the app-side peer of a WebView boundary object the first time it is asked for. */
class PeerFactory(private val boundary: IsomorphicObjectBoundaryInterface, private val kind: Int) : Callable<Any> {
    override fun call(): Any = JavaScriptReplyProxyImpl(boundary as JsReplyProxyBoundaryInterface)
}
