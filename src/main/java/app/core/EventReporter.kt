package app.core

import android.content.Context

/**
 * Reports statistics events through the app's analytics tracker: named events with parameters,
 * and the outcome of a task as "success" or "fail".
 */
object EventReporter {
    @JvmStatic
    fun getInstance(): EventReporter = this

    @get:JvmName("instance")
    val instance: EventReporter
        get() = this

    fun logEvent(name: String, vararg values: Pair<String, Any?>) {
        Analytics.tracker().sendEvent(name, *values)
    }

    /** Sends [name] with every entry of [params]; a null map sends the bare event. */
    fun log(context: Context, name: String, params: Map<String, Any?>?) {
        val values = params?.entries?.map { it.key to it.value } ?: emptyList()
        Analytics.tracker().sendEvent(name, *values.toTypedArray())
    }

    @JvmStatic
    fun reportResult(name: String, success: Boolean) {
        Analytics.tracker().sendEvent(name, "result" to if (success) "success" else "fail")
    }
}
