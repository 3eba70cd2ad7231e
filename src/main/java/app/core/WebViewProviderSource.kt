package app.core

import android.webkit.WebView
import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * The WebView provider's support-library entry points: a provider per WebView, the statics,
 * the converter between framework and compat objects, and the features the provider supports.
 */
interface WebViewProviderSource {
    fun createWebView(view: WebView): WebViewProviderBoundaryInterface

    fun getDropDataProvider(): DropDataContentProviderBoundaryInterface

    fun getStatics(): StaticsBoundaryInterface

    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface

    fun getWebViewFeatures(): Array<String>
}
