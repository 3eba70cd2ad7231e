package app.core

/**
 * The config of one on-device model: its use case, where its file and rules are downloaded from,
 * its version and the score thresholds of its outputs.
 */
class ModelConfig(
    @JvmField val useCase: String,
    @JvmField val assetUri: String?,
    @JvmField val rulesUri: String?,
    @JvmField val versionId: Int,
    @JvmField val thresholds: FloatArray?
)

/** Reads the parts of a model config; its failures are kept away from the caller by CrashShield. */
class ModelParser {
    companion object {
        @JvmField
        val instance = ModelParser()
    }
}
