package app.core

import com.elteren.news.radar.push.config.NewsPushConfigEntity

/** The remote settings of the resident news feed, read from the push remote config. */
class RemoteConfig private constructor() {

    /** The resident feed's settings as they stand now. */
    val config: Config
        get() = Config(AppRemoteConfig.pushConfig().residentPush)

    /** How far back (minutes) and how many news the resident feed takes. */
    class Config(entity: NewsPushConfigEntity) {
        val residentIntervalMinutes: Int = entity.pushFreq
        val residentCount: Int = entity.count
    }

    companion object {
        private val instance = RemoteConfig()

        @JvmStatic
        fun get(): RemoteConfig = instance
    }
}
