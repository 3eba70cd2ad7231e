/*
 * Shows a full-screen interstitial for the FlowAdData passed in the launching intent. The ad
 * appears either as a web page in an AdWebView or as an inflated layout filled with images and
 * text. Show and dismiss events go out through LocalBroadcastManager, tagged with the identifier
 * from the intent, so in-process receivers can match each event to its ad. onCreate reads the
 * extras before building any view, and missing or unsupported data ends the activity without a
 * show event.
 */
package com.lanbelor.ads.interstitial.flow

import android.app.Activity
import android.content.Intent
import android.content.MutableContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.core.AdClickWebViewClient
import app.core.FlowMsgResolver
import app.core.ImageLoader
import com.appsflyer.a
import com.lanbelor.ads.data.FlowAdData
import com.lanbelor.ads.data.FlowMsg
import com.lanbelor.ads.impl.R
import com.lanbelor.ads.view.AdWebView
import app.core.LE
import androidx.localbroadcastmanager.content.LocalBroadcastManager

open class FlowInterstitialActivity : Activity() {

    @JvmField
    var flowAdData: FlowAdData? = null

    /**
     * Stays -1 when the intent lacks the extra, and is copied unchanged into every broadcast.
     */
    @JvmField
    var broadcastIdentifier = -1L

    /**
     * Assigned only once flowAdData is known to be present; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adContentView: RelativeLayout

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout._default_flow_intersitial_ad_layout)
        if (intent != null) {
            flowAdData = intent.getParcelableExtra("key_flow_data")
            broadcastIdentifier = intent.getLongExtra("flow_broadcast_identifier", -1L)
        }
        // With no data, finish still sends dismiss, but show is never sent.
        if (flowAdData == null) {
            finish()
            return
        }
        adContentView = findViewById<RelativeLayout>(R.id.adContentView)

        findViewById<ImageView>(R.id.mFlowInterstitialAdCloseIv).setOnClickListener {
            finish()
        }
        when {
            FlowAdData.isWebAd(flowAdData!!) -> {
                val webView: WebView = AdWebView(MutableContextWrapper(applicationContext))
                webView.webViewClient = AdClickWebViewClient(this, 0)
                adContentView.addView(webView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))

                webView.loadUrl(flowAdData!!.webAdUrl)
            }
            FlowAdData.isSourceSetAd(flowAdData!!) -> {
                adContentView.addView(
                    LayoutInflater.from(applicationContext).inflate(R.layout._default_flow_intersitial_ad_content, null),
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                )
                // These ids belong to the content layout just added, and are found through the
                // activity's view tree.
                val mainImgView = findViewById<ImageView>(R.id.mFlowInterstitialAdBigImgIv)
                val iconImg = findViewById<ImageView>(R.id.mFlowInterstitialAdIconIv)
                val titleTv = findViewById<TextView>(R.id.mFlowInterstitialAdTitleTv)
                val descTv = findViewById<TextView>(R.id.mFlowInterstitialAdDescTv)
                val callToActionTv = findViewById<TextView>(R.id.mFlowInterstitialAdCtaTv)
                val backgroundIv = findViewById<ImageView>(R.id.mFlowInterstitialBgIv)
                // post queues this runnable on the UI thread, so it runs after the current
                // onCreate work has finished.
                mainImgView.post(a(mainImgView, 23))
                // If resolve returns null, the three text views keep whatever text the layout
                // defines.
                var sourceSetMsg: FlowMsg? = FlowMsgResolver.resolve(flowAdData!!)
                sourceSetMsg?.let {
                    titleTv.text = it.title
                    descTv.text = it.desc
                    callToActionTv.text = it.callToAction
                }
                callToActionTv.setOnClickListener(LE(this, 1))
                ImageLoader.loadImage(this, backgroundIv, flowAdData!!.backgroundImg)
                ImageLoader.loadImage(this, iconImg, flowAdData!!.iconImg)
                ImageLoader.loadImage(this, mainImgView, flowAdData!!.mainImg)
            }
            else -> {
                // finish() sends dismiss here, and returning skips the show broadcast below.
                finish()
                return
            }
        }

        // Reached for every flow ad that is present and of a supported type.
        sendFlowBroadcast("com.renrafen.action.interstitial.show")
    }

    /**
     * Local broadcasts reach only receivers registered in this process.
     */
    fun sendFlowBroadcast(action: String) {
        val intent = Intent(action)
        intent.putExtra("flow_broadcast_identifier", broadcastIdentifier)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * The first finish, from the close button or any early exit, sends dismiss after super.finish().
     */
    public final override fun finish() {
        // isFinishing must be read before super.finish turns it true. A later call then sees true
        // and skips the broadcast.
        val alreadyFinishing = isFinishing
        super.finish()
        if (!alreadyFinishing) {
            sendFlowBroadcast("com.renrafen.action.interstitial.dismiss")
        }
    }

    public final override fun onPause() {
        // Passing zero for both resources turns off the transition animation when the activity
        // pauses.
        overridePendingTransition(0, 0)
        super.onPause()
    }

    companion object {
        const val DEFAULT_CODE = 0x0
    }
}
