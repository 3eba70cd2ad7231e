package app.core

/** Starts log messages: sets the logger's tag and gives a builder holding the message's head. */
object TextBuilders {
    @JvmStatic
    fun taggedBuilder(log: Logger, tag: String, text: String): StringBuilder {
        log.setTag(tag)
        return StringBuilder(text)
    }
}
