@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import coil.ImageLoader
import coil.request.ViewTargetRequestDelegate
import kotlinx.coroutines.Job

/**
 * Reads the private fields of Coil's ViewTargetRequestDelegate, which keeps them from its public
 * API: the loader (n), the first request (u), the target (v), the lifecycle (w) and the job (x_3).
 * Import the ones needed (`import app.core.ViewTargetRequestFields.n`).
 */
object ViewTargetRequestFields {
    private fun ViewTargetRequestDelegate.field(name: String): Any? {
        val field = ViewTargetRequestDelegate::class.java.getDeclaredField(name)
        field.isAccessible = true
        return field.get(this)
    }

    val ViewTargetRequestDelegate.n: ImageLoader
        get() = field("imageLoader") as ImageLoader

    val ViewTargetRequestDelegate.u: ImageRequest
        get() = field("initialRequest") as ImageRequest

    /** The target, when it observes the lifecycle. */
    val ViewTargetRequestDelegate.v: LifecycleObserver?
        get() = field("target") as? LifecycleObserver

    val ViewTargetRequestDelegate.w: Lifecycle
        get() = field("lifecycle") as Lifecycle

    val ViewTargetRequestDelegate.x_3: Job
        get() = field("job") as Job
}
