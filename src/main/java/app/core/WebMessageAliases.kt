package app.core

import androidx.webkit.internal.ApiFeature
import androidx.webkit.internal.WebViewFeatureInternal

// The WebView message classes of androidx.webkit, as the boundary callbacks name them.

typealias ReceivedMessage = androidx.webkit.WebMessageCompat

typealias MessageListener = androidx.webkit.WebViewCompat.WebMessageListener

typealias ReplyProxy = androidx.webkit.JavaScriptReplyProxy

/** The WebView features the message callbacks check. */
object WebViewFeatureFlags {
    @JvmField
    val webMessageArrayBuffer: ApiFeature = WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER
}
