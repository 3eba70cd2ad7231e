package app.core

import android.view.View
import com.anythink.nativead.api.ATNativeView

/**
 * The views a TopOn native ad renders into: the SDK's container ([nativeView]) and, for a
 * self-rendered ad, the app's own layout ([selfRenderView]); both are set by createAdView.
 */
class ToponAdRender(val controller: PlatformAdLoader, val ad: ToponNativeAd) {
    var nativeView: ATNativeView? = null

    var selfRenderView: View? = null
}
