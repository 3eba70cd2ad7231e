package app.core

import android.view.View
import com.lanbelor.ads.interstitial.flow.FlowInterstitialActivity

/** Click listener whose action is picked by [kind]; [target] is the screen it acts on. */
class LE(private val target: Any?, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // The call-to-action of a source-set flow ad reports the click the way a web flow ad's
            // link does.
            1 -> (target as FlowInterstitialActivity).sendFlowBroadcast("com.renrafen.action.interstitial.click")
            else -> throw IllegalStateException("Unknown click kind: $kind")
        }
    }
}
