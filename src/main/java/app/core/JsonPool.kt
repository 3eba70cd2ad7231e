package app.core

/**
 * Shared pool state. The pool size can be set with the system property
 * `kotlinx.serialization.json.pool.size`; it defaults to 1 shl 20.
 */
public object JsonPool {
    @JvmField
    var count: Int = 0

    @JvmField
    val pool = ArrayDeque<CharArray>()

    @JvmField
    val poolSize: Int = try {
        // An unset or non-numeric property, or any thrown error, falls back to 1 shl 20 = 1048576.
        System.getProperty("kotlinx.serialization.json.pool.size").toIntOrNull()
    } catch (e: Throwable) {
        null
    } ?: 1 shl 20
}
