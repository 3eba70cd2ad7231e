package app.core

import com.google.firebase.components.Lazy
import com.google.firebase.concurrent.ExecutorsRegistrar
import java.util.concurrent.ScheduledExecutorService

/**
 * The shared executors of Firebase's [ExecutorsRegistrar] under the short names the registrar's
 * component factories read them by: [a] the background, [b] the lightweight and [c] the blocking
 * executor. The registrar keeps them in package-private fields, so they are read by reflection.
 */
object FirebaseExecutors {
    @JvmField
    val a: Lazy<ScheduledExecutorService> = field("BG_EXECUTOR")

    @JvmField
    val b: Lazy<ScheduledExecutorService> = field("LITE_EXECUTOR")

    @JvmField
    val c: Lazy<ScheduledExecutorService> = field("BLOCKING_EXECUTOR")

    @Suppress("UNCHECKED_CAST")
    private fun field(name: String): Lazy<ScheduledExecutorService> {
        val f = ExecutorsRegistrar::class.java.getDeclaredField(name)
        f.isAccessible = true
        return f.get(null) as Lazy<ScheduledExecutorService>
    }
}
