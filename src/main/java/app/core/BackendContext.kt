package app.core

/** Where events are sent: the backend's name, its extras and the priority they go at. */
data class BackendContext(
    val backendName: String?,
    val extras: ByteArray?,
    val priority: EventPriority?
) {
    override fun equals(other: Any?): Boolean =
        other is BackendContext && backendName == other.backendName &&
            extras.contentEquals(other.extras) && priority == other.priority

    override fun hashCode(): Int =
        ((backendName?.hashCode() ?: 0) * 1000003 xor extras.contentHashCode()) * 1000003 xor (priority?.hashCode() ?: 0)
}
