package app.core

import android.content.Context
import info.garlalix.news.model.News

/** Opening news from list rows. */
object VolleyUtils {
    /** Makes sure the remote config is set up before a value is read. */
    fun initRemoteConfig() = ProcessUtils.ensureInit()

    /** The remote config the ad settings are read from. */
    fun remoteConfig(): RemoteConfigManager = ProcessUtils.getConfig()

    /** Opens [news], reached from [from]; [extras] are not used by the summary page. */
    @JvmStatic
    fun openNews(context: Context, from: String, news: News, extras: Any?) {
        DelayHelper.openNews(context, news, from)
    }
}
