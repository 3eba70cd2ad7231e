// Stands in for R40, the R8 name of the Avazu SDK's banner ad loader: b the ad, f its listener.
package app.core

import com.lanbelor.ads.avazusdk.base.Ad
import com.lanbelor.ads.avazusdk.base.AdListener

class R40(@JvmField val b: Ad) {
    @JvmField
    var f: AdListener? = null
}
