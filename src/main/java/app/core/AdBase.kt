package app.core

/**
 * What every loaded ad keeps of the config it was loaded with: the placement ([loadConfig]), its
 * place in the chain, the remote config id and the app placement that owns it.
 */
abstract class AdBase(@JvmField val loadConfig: EventDataImpl) {
    val adIndex: Int
        get() = loadConfig.adIndex

    val configId: String?
        get() = loadConfig.configId

    val ownerId: String?
        get() = loadConfig.ownerId
}
