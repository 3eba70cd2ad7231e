package app.core

object BuilderAppender {
    /** The text in a builder sized to capacity (the adapters' toString). */
    @JvmStatic
    fun build(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()

    @JvmStatic
    fun describe(capacity: Int, text: String): String = build(capacity, text)

    @JvmStatic
    fun generatedAdapterName(capacity: Int, text: String): String = build(capacity, text)

    @JvmStatic
    fun appendWithCapacity(capacity: Int, text: String): String = build(capacity, text)

    @JvmStatic
    fun sizedString(capacity: Int, text: String): String = build(capacity, text)

    /** A builder that starts with text, for the caller to append to. */
    @JvmStatic
    fun createBuilder(text: String): StringBuilder = StringBuilder(text)
}
