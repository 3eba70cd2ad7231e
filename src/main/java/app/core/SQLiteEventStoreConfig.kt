package app.core

/** The limits of the event store. */
class SQLiteEventStoreConfig(
    @JvmField val maxStorageBytes: Long,
    @JvmField val loadBatchSize: Int,
    @JvmField val criticalSectionEnterTimeoutMs: Int,
    @JvmField val eventCleanUpAge: Long,
    @JvmField val maxInlineBytes: Int,
) {
    companion object {
        /** 10 MB of storage, batches of 200, 10 s to enter, a week before clean-up, 80 KB inline. */
        @JvmField
        val DEFAULT = SQLiteEventStoreConfig(10L * 1024 * 1024, 200, 10000, 7L * 24 * 60 * 60 * 1000, 80 * 1024)
    }
}
