package com.lanbelor.ads.avazusdk

/**
 * Avazu, the SDK's own ad network. The ad SDK starts it once with the device's ids and the app's
 * first open time, which Avazu ad requests carry.
 */
object AvazuSdk {

    @Volatile
    var deviceId: String? = null
        private set

    @Volatile
    var adId: String? = null
        private set

    @Volatile
    var token: String? = null
        private set

    @Volatile
    var firstOpenTime: Long = 0L
        private set

    @Volatile
    var isInitialized: Boolean = false
        private set

    @JvmStatic
    fun initSdk(deviceId: String?, adId: String?, token: String?, firstOpenTime: Long) {
        this.deviceId = deviceId
        this.adId = adId
        this.token = token
        this.firstOpenTime = firstOpenTime
        isInitialized = true
    }
}
