/*
 * Holds one shared tag, the simple name of FacebookNativeBannerAd.
 */
package app.core

abstract class LogTag {

    companion object {
        val TAG: String = FacebookNativeBannerAd::class.java.simpleName
    }
}
