package app.core

/**
 * An event handed to listeners on their own executor: its [type] and what it carries.
 */
open class TaskEvent(val type: Class<*>, val payload: Any?)
