package app.core

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * The step after crash reports may be sent: passes the value it gets on. [owner] is the handler
 * that chained it and [kind] the step's kind.
 */
class ReportSendStep(@JvmField val owner: Any?, @JvmField val kind: Int) : SuccessContinuation<Any?, Any?> {
    override fun then(result: Any?): Task<Any?> = Tasks.forResult(result)
}
