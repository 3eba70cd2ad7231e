/*
 * Abstract frame that holds shared radar view references and a callback for subclasses to fill in.
 * Every view field starts null.
 */
package info.garlalix.weather.ui.widget.radar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.core.ScrollListener

abstract class BaseRadarView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var radarCallBack: ScrollListener

    /**
     * Falls back to fixed coordinates while webView is null.
     */
    private fun getDefaultLat(): Double {
        return webView?.currentLat ?: 31.34
    }

    private fun getDefaultLng(): Double {
        return webView?.currentLng ?: 121.29
    }

    protected var radarContext: Context? = null
    var progressLayout: RelativeLayout? = null
    var reloadLayout: RelativeLayout? = null
    var webView: RadarWebView? = null
    var imageView: ImageView? = null

}
