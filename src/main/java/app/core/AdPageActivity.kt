package app.core

import android.app.Activity
import com.lanbelor.ads.data.FlowAdData

/** A page showing a flow ad in a web view (AdClickWebViewClient's other mode): where it runs, its ad, and who hears its clicks. */
interface AdPageActivity {
    fun getHostActivity(): Activity

    val adData: FlowAdData

    val listener: Listener

    fun interface Listener {
        fun onAdClicked(page: AdPageActivity)
    }
}
