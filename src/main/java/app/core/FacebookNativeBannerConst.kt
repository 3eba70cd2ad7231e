package app.core

/** Constants of the Facebook native banner ad. */
object FacebookNativeBannerConst {
    const val TAG: String = "FacebookNativeBannerAd"
}
