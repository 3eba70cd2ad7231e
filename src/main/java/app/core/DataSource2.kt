package app.core

/**
 * The format a downloaded animation comes in, which names the extension of its cache file:
 * [JSON] for a plain composition and [ZIP] for a zipped one with its images.
 */
interface DataSource2 {
    /** The extension of the cache file, with its dot. */
    val extension: String
        get() = ".json"

    private class Format(override val extension: String) : DataSource2 {
        override fun toString(): String = extension
    }

    companion object {
        @JvmField
        val JSON: DataSource2 = Format(".json")

        @JvmField
        val ZIP: DataSource2 = Format(".zip")
    }
}
