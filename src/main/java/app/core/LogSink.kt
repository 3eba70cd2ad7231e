package app.core

/** A [LogTree] that names untagged lines after the class that logged them. */
abstract class LogSink : LogTree() {
    /** The simple name of the first caller outside the logging classes, without `$` parts. */
    open fun createTag(): String? {
        val element = Throwable().stackTrace.firstOrNull {
            val name = it.className
            !name.startsWith(LogTree::class.java.name) && !name.startsWith(LogSink::class.java.name) &&
                !name.startsWith(Logger::class.java.name) && !name.startsWith(javaClass.name) &&
                !name.startsWith(ConsoleLogger::class.java.name)
        } ?: return null
        return element.className.substringAfterLast('.').substringBefore('$')
    }
}
