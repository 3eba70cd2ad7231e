package app.core

/** Hands [snapshot] to [callback] when run, on whatever executor runs it. */
class SubscriberNotifier(
    @JvmField val callback: ResultCallback2,
    @JvmField val snapshot: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        callback.onRolloutsStateChanged(snapshot)
    }
}
