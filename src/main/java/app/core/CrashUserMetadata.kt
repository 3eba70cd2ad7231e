package app.core

import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * The user data kept with one crash-report session [key]: the user id in [cache], marked while it
 * is not yet written to [repository] (a UserDataStore). TaskDispatcher kind 0 writes it.
 */
class CrashUserMetadata(@JvmField val key: String, @JvmField val repository: UserDataStore) {
    @JvmField
    val cache = AtomicMarkableReference<String?>(null, false)

    /** The same reference under the name the user-id task reads. */
    val valueRef: AtomicMarkableReference<String?>
        get() = cache

    /** The crash reporter's workers that the disk writes are submitted to. */
    @JvmField
    var bridge: Any? = null
}
