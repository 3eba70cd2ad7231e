/*
 * Holds one transport event as a fixed value: its name, payload, wall-clock and uptime times,
 * metadata and optional ids. toBuilder copies every field into an EventRecordBuilder, so a changed
 * copy can be built without touching this record. The metadata goes into a new HashMap there,
 * while the payload and the two id arrays are handed over as the same objects.
 */
package app.core

/** One event waiting to be sent by a transport: its payload, times, ids and metadata. */
class EventRecord(
    @JvmField val transportName: String,
    @JvmField val code: Int?,
    @JvmField val payload: PayloadBlob,
    @JvmField val eventMillis: Long,
    @JvmField val uptimeMillis: Long,
    @JvmField val metadata: Map<String, String>,
    @JvmField val productId: Int?,
    @JvmField val pseudonymousId: String?,
    @JvmField val experimentIdsClear: ByteArray?,
    @JvmField val experimentIdsEncrypted: ByteArray?,
) {
    /**
     * Null when the metadata holds no entry for key.
     */
    fun get(key: String): String? = metadata[key]

    fun toBuilder(): EventRecordBuilder {
        val builder = EventRecordBuilder()
        builder.transportName = transportName
        builder.code = code
        builder.payload = payload
        builder.eventMillis = eventMillis
        builder.uptimeMillis = uptimeMillis
        // A new map, so addMetadata on the returned builder changes only the copy and never this
        // record's metadata.
        builder.metadata = HashMap(metadata)
        builder.productId = productId
        builder.pseudonymousId = pseudonymousId
        // The arrays are passed as they are, so this record and the builder share them.
        builder.experimentIdsClear = experimentIdsClear
        builder.experimentIdsEncrypted = experimentIdsEncrypted
        return builder
    }

    /**
     * Prints six fields under the names the builder's error message uses (encodedPayload,
     * autoMetadata); productId, pseudonymousId and the id arrays are left out.
     */
    override fun toString(): String =
        "EventInternal{transportName=$transportName, code=$code, encodedPayload=$payload, " +
            "eventMillis=$eventMillis, uptimeMillis=$uptimeMillis, autoMetadata=$metadata}"
}
