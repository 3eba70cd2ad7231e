package app.core

/** An ad that tells [revenueListener] what it earned. */
abstract class PaidAd(controller: AdController?) : AdController2(controller) {
    var revenueListener: RevenueListener? = null
}
