package app.core

/** String building in the forms the compiled code uses: presized builders and tagged log lines. */
object BuilderAppender {
    /** [text] built in a builder of [capacity] characters, as generated adapters' toString do. */
    @JvmStatic
    fun build(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()
    @JvmStatic
    fun describe(capacity: Int, text: String): String = build(capacity, text)
    @JvmStatic
    fun sizedString(capacity: Int, text: String): String = build(capacity, text)
    @JvmStatic
    fun generatedAdapterName(capacity: Int, text: String): String = build(capacity, text)
    @JvmStatic
    fun appendWithCapacity(capacity: Int, text: String): String = build(capacity, text)

    @JvmStatic
    fun createBuilder(text: String): StringBuilder = StringBuilder(text)

    @JvmStatic
    fun startMessage(first: String?, second: String?, third: String?): StringBuilder =
        StringBuilder().append(first).append(second).append(third)

    /** Names [logger]'s next line [tag] and gives a builder that starts with [message]. */
    @JvmStatic
    fun tagged(logger: Logger, tag: String?, message: String?): StringBuilder {
        logger.tag(tag)
        return StringBuilder().append(message)
    }
    @JvmStatic
    fun taggedBuilder(logger: Logger, tag: String?, message: String?): StringBuilder = tagged(logger, tag, message)
    @JvmStatic
    fun withTag(logger: Logger, tag: String?, message: String?): StringBuilder = tagged(logger, tag, message)

    @JvmStatic
    fun hashOf(value: Int): Int = value.hashCode()

    @JvmStatic
    fun formatName(format: Int): String = format.toString()
}
