package app.core

/** A running process of this app: its name, pid, importance and whether it is the main one. */
interface AppProcessDetails {
    val processName: String
    val pid: Int
    val importance: Int
    val isDefaultProcess: Boolean
}

data class AppProcessDetailsImpl(
    override val processName: String,
    override val pid: Int,
    override val importance: Int,
    override val isDefaultProcess: Boolean
) : AppProcessDetails

/**
 * Collects the fields of an [AppProcessDetailsImpl]. [fieldsSet] has bit 1 set once pid is
 * given, 2 for importance and 4 for isDefaultProcess; build needs all of them and the name.
 */
class AppProcessDetailsBuilder {
    var processName: String? = null
    var pid: Int = 0
    var importance: Int = 0
    var isDefaultProcess: Boolean = false
    var fieldsSet: Byte = 0

    fun build(): AppProcessDetailsImpl {
        val name = processName
        if (fieldsSet.toInt() != 7 || name == null) {
            val missing = StringBuilder()
            if (name == null) missing.append(" processName")
            if (fieldsSet.toInt() and 1 == 0) missing.append(" pid")
            if (fieldsSet.toInt() and 2 == 0) missing.append(" importance")
            if (fieldsSet.toInt() and 4 == 0) missing.append(" defaultProcess")
            throw IllegalStateException("Missing required properties:$missing")
        }
        return AppProcessDetailsImpl(name, pid, importance, isDefaultProcess)
    }
}
