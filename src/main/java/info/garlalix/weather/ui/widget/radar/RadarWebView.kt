/*
 * WebView that loads a radar page for given coordinates and reports load state to a listener. The
 * constructor enables JavaScript, exposes a RadarWebBridge to page scripts, and installs a
 * RadarWebViewClient and a logging chrome client. loadRadar stores new coordinates and, unless
 * loadState is 1, loads a URL built from them on the main thread. Touch handling can be switched
 * off through handleTouchEvent.
 */
package info.garlalix.weather.ui.widget.radar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebSettings
import android.webkit.WebView
import app.core.AppUtils2
import app.core.LoggingWebChromeClient
import app.core.RadarWebBridge
import app.core.RadarWebViewClient
import app.core.ScrollListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RadarWebView(
    context: Context,
    attrs: AttributeSet?,
) :
    WebView(context, attrs, 0) {
    /**
     * The coordinates change only through loadRadar, and these defaults apply until it runs.
     */
    var currentLat: Double = 31.34
        private set
    var currentLng: Double = 121.29
        private set
    var thumb: Boolean = false
    var lastStatus = -1
    var retryCount = 0
    var loadState = 0
    val lock = Any()

    var statusChangeListener: ScrollListener? = null

    var handleTouchEvent = true

    /**
     * Returning false while disabled leaves the event unconsumed, so the parent can handle it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (handleTouchEvent) super.onTouchEvent(event)
        else false
    }


    private fun getLoadUrl(): String {
        // The thumb flag becomes the t parameter: true sends 1 and false sends 0.
        return "https://maps.example/radar?lat=$currentLat&lon=$currentLng&t=${if (thumb) 1 else 0}"
    }

    init {
        setBackgroundColor(Color.parseColor("#88888888"))

        val settings: WebSettings = settings
        //是否允许JavaScript在单独的窗口上打开。如果未设置此属性，JavaScript在WebView中运行时 将无法打开新窗口。允许JavaScript自动打开窗口不是标准做法。不要在WebView中使用此设置，除非您自己开发或能完全控制的网站。
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        //设置启动JavaScript执行
        settings.javaScriptEnabled = true
        //设置与JavaScript的连接方式
        this.addJavascriptInterface(RadarWebBridge(this), "html_body")
        //是否可以访问本地文件，默认可以
        settings.allowFileAccess = true
        // 路径
        context.getDir("cache", Context.MODE_PRIVATE).path
        // 开启 DOM storage API 功能
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.defaultTextEncodingName = "utf-8"
        // Replaces the default WebView user agent with a fixed desktop browser string.
        settings.userAgentString =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/73.0.3683.103 Safari/537.36"
        // Remote inspection of web contents follows AppUtils2.isDebug().
        setWebContentsDebuggingEnabled(AppUtils2.isDebug())

        webViewClient = RadarWebViewClient(2, context, this)
        webChromeClient = LoggingWebChromeClient()
    }

    /**
     * The coordinates are stored before the lock is taken, so even a skipped load updates latitude
     * and longitude.
     */
    fun loadRadar(currentLat: Double, currentLng: Double, retryCount: Int) {
        this.currentLat = currentLat
        this.currentLng = currentLng
        synchronized(lock) {
            if (loadState != 1) {
                // The launch only hops to the main dispatcher, where WebView methods must run. The
                // lock covers the loadState check and the launch, not the load itself.
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.Main) {
                        this@RadarWebView.retryCount = retryCount
                        loadUrl(getLoadUrl())
                    }
                }
            }
        }
    }

    /** The latitude the radar shows. */
    val latitude: Double
        get() = currentLat

    /** The longitude the radar shows. */
    val longitude: Double
        get() = currentLng

    /** Counts the page starts; the status listener is told which start a report belongs to. */
    /** Counts the page starts; each load status report carries the count of its start. */
    var cacheMode = 0
}
