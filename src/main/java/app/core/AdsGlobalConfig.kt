package app.core

/** SDK-wide ad settings that the app may change after init. */
class AdsGlobalConfig {
    /** Factors applied to bidding eCPM values; null until the app sets them. */
    var biddingEcpmFactors: DoubleArray? = null
}
