package app.core

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Files the crash reporter's events: the open [session] (and its id), the user data [holder],
 * and [pairHolder], which writes events to disk.
 */
class ReportSender(
    @JvmField val holder: CrashUserMetadata,
    @JvmField val pairHolder: EventWriter,
) {
    /** The open session, null before one opens. */
    @Volatile
    @JvmField
    var session: Session? = null

    /**
     * The crash marker of the last run: its file name ([CrashAnalyticsBridge.primary]) in the
     * directory of the store ([CrashAnalyticsBridge.secondary], whose baseDir is the directory).
     */
    lateinit var crashMarker: CrashAnalyticsBridge

    /** The native crash handler, asked whether a session has native crash data. */
    lateinit var nativeComponent: CrashlyticsNativeComponent

    /** Flags recorded by name. */
    private val flags = HashMap<String, Boolean>()

    class Session(@JvmField val id: String) {
        @JvmField
        val closed = AtomicBoolean(false)
    }

    /** Writes one event of a session. */
    fun interface EventWriter {
        fun persistEvent(exception: Throwable, thread: Thread, type: String, event: SessionEvent, fatal: Boolean)
    }

    fun currentSessionId(): String? = session?.takeUnless { it.closed.get() }?.id

    /** Records [name] with [value]; a null name is ignored. */
    fun recordFlag(name: String?, value: Boolean) {
        if (name == null) return
        synchronized(flags) {
            flags[name] = value
        }
    }
}
