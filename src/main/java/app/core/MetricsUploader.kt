package app.core

/** Resets the dropped-event counters of [store] once a health report was uploaded. */
class MetricsUploader(@JvmField val store: SqlEventStore) {
    /** Clears the counters and stamps the upload time, in one transaction. */
    fun onUploaded(): Any? = CallbackDispatcher(this, 24).execute()
}
