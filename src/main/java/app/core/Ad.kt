package app.core

/** Anything the ad listeners are told about: a loader of one platform, or an ad it loaded. */
interface Ad {
    /** The ad platform id, e.g. 50002 for AdMob. */
    fun getPlatform(): Int

    /** The platform's own placement id. */
    fun getPlacementId(): String?
}
