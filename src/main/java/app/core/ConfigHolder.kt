package app.core

/**
 * A rule model's weights: float tensors by weight name, as read from its rule file.
 */
class ConfigHolder(@JvmField val weights: Map<String, FloatTensor>) {

    /** The tensor stored under [name], or null. */
    fun weight(name: String): FloatTensor? = weights[name]

    companion object {
        /**
         * Weight names of a rule file that the model knows under another name. Names not listed
         * are kept as they are; no file of this build renames any.
         */
        @JvmStatic
        val keyMapping: Map<String, String> = emptyMap()

        /** The model with no weights. */
        @JvmField
        val INSTANCE = ConfigHolder(emptyMap())
    }
}
