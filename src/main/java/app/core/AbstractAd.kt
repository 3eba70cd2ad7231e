package app.core

import com.lanbelor.ads.AmberAdSdk

/** A loaded ad, as the trackers and rankers name it: the platform ad with the request it came from. */
typealias AbstractAd = AdController2

/** How the request of an ad loads (waterfall, bidding, ...), by the label the reports send. */
class AdLoadMethod(@JvmField val label: String)

/** The loader of [ad], which must be a loaded ad. */
fun AdController2.Companion.controllerOf(ad: Any?): AdController = getOwnerController(ad)

/** The request this ad came from. */
fun AdController2.request(): AdController2.AdInfo = adInfo()

/** The id of the request, which the reports join with the load step. */
val AdController2.AdInfo.id: String?
    get() = requestId

/** The app's own id, which every ad of the app reports. */
val AdController2.appId: String?
    get() = AmberAdSdk.getInstance().getAppID()

fun AdController2.unitId(): String? = adUnitId

fun AdController2.platformId(): Int = platformId

val AdController2.loadMethod: AdLoadMethod
    get() = AdLoadMethod(config.loadMethod ?: "")

/** What the shown ad earned per thousand, or its eCPM before the platform said. */
fun AdController2.realEcpm(): Double = if (revenue > 0.0) revenue else ecpm()
