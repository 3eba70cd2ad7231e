package app.core

import com.lanbelor.ads.AmberAdSdk

/** A loaded ad, as the trackers and rankers name it: the platform ad with the request it came from. */
typealias AbstractAd = AdController2

/** How the request of an ad loads (waterfall, bidding, ...), by the label the reports send. */
class AdLoadMethod(@JvmField val label: String)

/** The loader of [ad], which must be a loaded ad. */
fun AdController2.Companion.controllerOf(ad: Any?): AdController = getOwnerController(ad)

/**
 * The app's own id, which every ad of the app reports (the banner ads name it too, as a member of
 * their own).
 */
val AdController2.appId: String?
    get() = AmberAdSdk.getInstance().getAppID()
