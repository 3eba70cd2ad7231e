package app.core

import android.content.Context

/** Sends a statistics event with its parameters. */
class StatSender private constructor() {

    fun send(context: Context, name: String, params: Map<String, Any?>?) {
        EventReporter.instance.log(context, name, params)
    }

    companion object {
        @JvmField
        val instance: StatSender = StatSender()
    }
}
