package app.core

import com.google.gson.Gson
import com.lanbelor.ads.data.AdRequestData
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.net.RequestCallback

/** Gives the ad config service. */
object AdApiFactory {

    @JvmStatic
    fun getAdApi(): AdApi = AdApi

    /** The ad config service, on the ad config domain. */
    object AdApi {
        /** The request for the ad config (the sorted ad chains) with [params]. */
        fun getAdSort(params: Map<String, String?>): AdCall = AdCall(HashMap(params))
    }

    /** One ad config request; [enqueue] sends it and tells the callback how it went. */
    class AdCall(private val params: Map<String, String?>) {
        fun enqueue(callback: MultiRoleHolder) {
            val context = GlobalConfig.getInstance().globalContext
            val url = GlobalConfig.getInstance().domainConfig.getDomainUrl(0) + "/adcontrol.php"
            NetManager.getInstance().fastRequestStringAsync(context, url, Method.GET, null, Params.create(params),
                object : RequestCallback {
                    override fun onSuccess(response: String?) {
                        val body = try {
                            Gson().fromJson(response, AdRequestData::class.java)
                        } catch (e: RuntimeException) {
                            callback.onFailure(e)
                            return
                        }
                        callback.onResponse(AdResponse(200, body))
                    }

                    override fun onFailure(code: Int, message: String?) {
                        callback.onFailure(java.io.IOException("ad config request failed ($code): $message"))
                    }
                })
        }
    }
}
