// Stands in for l4, the R8 name of the Avazu SDK's native ad loader: u the ad, w its listener.
package app.core

import com.lanbelor.ads.avazusdk.base.Ad
import com.lanbelor.ads.avazusdk.base.AdListener

class l4(@JvmField val u: Ad) {
    @JvmField
    var w: AdListener? = null
}
