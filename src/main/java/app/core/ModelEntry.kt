package app.core

/** One registration of a loader registry: models of [modelClass] load as [dataClass] through the loaders [factory] builds. */
class ModelEntry(
    @JvmField val modelClass: Class<*>,
    @JvmField val dataClass: Class<*>,
    @JvmField val factory: CredentialProviderFactory,
) {
    /** Whether this entry serves models of [type]. */
    fun handles(type: Class<*>): Boolean = modelClass.isAssignableFrom(type)
}
