package app.core

/** A [LogTree] that names untagged lines after the class that logged them. */
abstract class LogSink : LogTree() {
    /** The simple name of the first caller outside the logging classes, without `$` parts. */
    open fun createTag(): String? {
        val element = Throwable().stackTrace.firstOrNull { frame ->
            val name = frame.className.substringBefore('$')
            name != javaClass.name && LOGGING_CLASSES.none { it.name == name }
        } ?: return null
        return element.className.substringAfterLast('.').substringBefore('$')
    }

    private companion object {
        val LOGGING_CLASSES = listOf(
            LogTree::class.java, LogSink::class.java, ConsoleLogger::class.java, Logger::class.java,
            CallbackRegistry::class.java, LoggerHolder::class.java, AppLog::class.java, AppLogger::class.java,
            LogUtils::class.java, ErrorLogger::class.java, EventLogger::class.java, RequestLogger::class.java
        )
    }
}
