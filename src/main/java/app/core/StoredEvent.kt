package app.core

/** An event read back from the store with its row id and the transport it belongs to. */
class StoredEvent(@JvmField val id: Long, @JvmField val transport: TransportInfo, @JvmField val event: EventRecord) {
    override fun toString(): String = "PersistedEvent{id=$id, transportContext=$transport, event=$event}"
}
