package app.core

import com.renrafen.lib.net.RequestCallback

/**
 * Hears the ad limit strategy request of [manager]: the strategy JSON that comes back is stored
 * where the next loads read it; either way the request is over, so a later load may fetch again.
 */
class RemoteConfigListener(private val manager: AdConfigManager) : RequestCallback {

    override fun onSuccess(response: String?) {
        manager.limitFetching = false
        if (response.isNullOrEmpty()) return
        PrefsUtils.getEditor(manager.context)
            .putString("preference_ad_limit_strategy_data_json", response)
            .apply()
        AdLog.debug("ad limit strategy updated")
    }

    override fun onFailure(code: Int, message: String?) {
        manager.limitFetching = false
        AdLog.debug("ad limit strategy request failed: $code $message")
    }
}
