/*
 * Gathers the fields of an EventRecord; they start null and are set one by one or all at once
 * through toBuilder. addMetadata needs the metadata map to be set first and throws otherwise.
 * build checks five required fields and reports every missing one in a single exception. code,
 * productId, pseudonymousId and both id arrays may stay null.
 */
package app.core

/** Collects the fields of an [EventRecord]; [build] fails when a required one is missing. */
class EventRecordBuilder {
    var transportName: String? = null
    var code: Int? = null
    var payload: PayloadBlob? = null
    var eventMillis: Long? = null
    var uptimeMillis: Long? = null
    var metadata: MutableMap<String, String>? = null
    var productId: Int? = null
    var pseudonymousId: String? = null
    var experimentIdsClear: ByteArray? = null
    var experimentIdsEncrypted: ByteArray? = null

    fun addMetadata(key: String, value: String): EventRecordBuilder {
        // The map is never created here; toBuilder or the caller must set it, after which calls
        // can be chained.
        val map = metadata ?: throw IllegalStateException("Property \"autoMetadata\" has not been set")
        map[key] = value
        return this
    }

    fun build(): EventRecord {
        val missing = StringBuilder()
        if (transportName == null) missing.append(" transportName")
        if (payload == null) missing.append(" encodedPayload")
        if (eventMillis == null) missing.append(" eventMillis")
        if (uptimeMillis == null) missing.append(" uptimeMillis")
        if (metadata == null) missing.append(" autoMetadata")
        if (missing.isNotEmpty()) {
            // Each name is appended with a leading space, e.g. with only transportName and payload
            // set: "Missing required properties: eventMillis uptimeMillis autoMetadata".
            throw IllegalStateException("Missing required properties:$missing")
        }
        // The check above has ruled out null for these five, so each !! holds.
        return EventRecord(
            transportName!!, code, payload!!, eventMillis!!, uptimeMillis!!, metadata!!,
            productId, pseudonymousId, experimentIdsClear, experimentIdsEncrypted,
        )
    }
}
