/*
 * On a config update, it loads the fetched store and the activated store together and waits for
 * both. It continues on the config executor, then reports the outcome through a completion
 * listener. Config errors are only logged, under a fixed tag.
 */
package app.core

import com.google.android.gms.tasks.Tasks
import app.core.RemoteConfigStores as RemoteConfigManager

class RemoteConfigHandler : ConfigUpdateListener {

    override fun onConfigUpdate(configUpdate: ConfigUpdate) {
        val config = RemoteConfigManager.getInstance()
        val fetched = config.fetchedStore.load()
        val activated = config.activatedStore.load()
        // whenAllComplete finishes even if one load fails, so the continuation has to check each
        // task's result itself.
        Tasks.whenAllComplete(
            fetched,
            activated
        )
            .continueWithTask(config.executor, MultiContinuation(config, fetched, activated, 5))
            .addOnCompleteListener(CompleteListener(configUpdate, 13))

    }

    override fun onConfigError(configError: ConfigError) {
        val logger = AppLogger.tree
        logger.tag("AppRemoteConfig")
        logger.error(configError)
    }
}
