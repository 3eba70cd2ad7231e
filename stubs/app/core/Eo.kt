// Stands in for Eo, the R8 name of Crashlytics' CrashlyticsController (crashlytics is not served); the fields MultiTaskHandler reads.
package app.core

import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.io.FilenameFilter

class Eo(
    /** The file store; [Files.v] is its files directory. */
    @JvmField val g: Files,
    /** The report manager; [Reports.b] is its np store. */
    @JvmField val m: Reports,
    /** The data collection arbiter; [Arbiter.u] resolves when collection is decided. */
    @JvmField val b: Arbiter,
    /** The worker; [Worker.u] is its executor. */
    @JvmField val e: Worker,
) {
    /** Resolved once unsent reports are deleted or sent. */
    @JvmField
    val q = TaskCompletionSource<Any?>()

    class Files(@JvmField val v: Any?)

    class Reports(@JvmField val b: Any?)

    class Arbiter(@JvmField val u: Any?)

    class Worker(@JvmField val u: Any?)

    companion object {
        /** Accepts the session event files of the files directory. */
        @JvmField
        val r = FilenameFilter { _: File?, name: String -> name.startsWith(".ae") }
    }
}
