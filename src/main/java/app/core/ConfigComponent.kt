package app.core

import java.util.concurrent.ConcurrentHashMap

/** The remote config instances by namespace; the default namespace is "firebase". */
class ConfigComponent(private val factory: (String) -> ConfigActivationHandler) {
    private val instances = ConcurrentHashMap<String, ConfigActivationHandler>()

    fun get(namespace: String): ConfigActivationHandler = instances.getOrPut(namespace) { factory(namespace) }

    fun defaultConfig(): ConfigActivationHandler = get(DEFAULT_NAMESPACE)

    companion object {
        const val DEFAULT_NAMESPACE = "firebase"
    }
}
