package app.core

import com.facebook.ads.AudienceNetworkAds

/**
 * Hears an ad SDK's start for its [owner]. Kind 24: the Facebook Audience Network start, whose
 * result is passed to the Facebook initializer's waiting observers.
 */
class InitCallback(private val owner: Any, private val kind: Int) : AudienceNetworkAds.InitListener {

    override fun onInitialized(result: AudienceNetworkAds.InitResult?) {
        when (kind) {
            24 -> {
                val initializer = owner as SdkInitializer
                if (result != null && result.isSuccess) {
                    initializer.notifyInitSuccess()
                } else {
                    // The SDK's message becomes the error's; InitError puts a default in for none.
                    initializer.notifyInitFailed(InitError(-1, result?.message))
                }
            }
        }
    }
}
