package app.core

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The remote-config value sets: [fetchedStore] holds the last values fetched from the server,
 * [activatedStore] the ones in use. Both run their work on [executor].
 */
class RemoteConfigStores private constructor() {
    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor()

    @JvmField
    val fetchedStore = ConfigCacheStore(executor)

    @JvmField
    val activatedStore = ConfigCacheStore(executor)

    companion object {
        @Volatile
        private var instance: RemoteConfigStores? = null

        @JvmStatic
        fun getInstance(): RemoteConfigStores =
            instance ?: synchronized(this) { instance ?: RemoteConfigStores().also { instance = it } }
    }
}
