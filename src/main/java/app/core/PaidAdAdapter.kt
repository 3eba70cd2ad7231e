package app.core

/** An ad whose platform reports paid events; [revenueListener] hears them when set. */
abstract class PaidAdAdapter(controller: AdController?) : AdController2(controller) {
    var revenueListener: RevenueListener? = null
}
