package app.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the periodic work specs restored from its [owner]'s channel: by key in [specsByKey], in
 * order in [pending], and published as a list through [flow].
 */
class ChannelSubscriber(@JvmField val owner: Owner) {
    @JvmField
    val lock = Any()

    @JvmField
    val specsByKey = HashMap<String, PeriodicWorkSpec2>()

    @JvmField
    val pending = ArrayList<PeriodicWorkSpec2>()

    @JvmField
    val flow = Publisher()

    /** The work runs known by name, active ones and pending ones. */
    class Channel {
        @JvmField
        val lock = Any()

        @JvmField
        val activeByName = HashMap<String, Entry>()

        @JvmField
        val pendingByName = HashMap<String, Entry>()
    }

    /** One run known to the channel, with its spec. */
    class Entry(@JvmField val workSpec: PeriodicWorkSpec2?)

    /** What owns the channel the subscriber reads. */
    class Owner(@JvmField val channel: Channel)

    /** Publishes a copy of the spec list. */
    class Publisher {
        private val state = MutableStateFlow<List<PeriodicWorkSpec2>>(emptyList())

        val specs: StateFlow<List<PeriodicWorkSpec2>>
            get() = state

        fun publish(list: List<PeriodicWorkSpec2>) {
            state.value = ArrayList(list)
        }
    }
}
