/*
 * Static forwarding helpers for screens: each method passes its arguments straight to
 * CoroutineLauncher, AppUtils3 or the lifecycle library's view-tree lookup. Callers thereby reach
 * coroutine launch, dimension lookup, and window, intent and keyboard calls through one object.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.Window
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import info.garlalix.utils.BaseContextActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Window, keyboard and size helpers of the screens, in the forms they call them. */
object UiUtils {
    /**
     * Returns the Job that CoroutineLauncher.launch gives; context may be null and mask is
     * forwarded unchanged.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        CoroutineLauncher.launch(scope, context, block, mask)

    @JvmStatic
    fun dimenPx(id: Int): Float = CoroutineLauncher.getDimension(id)

    /**
     * Null when neither the view nor any of its parents has a lifecycle owner set.
     */
    @JvmStatic
    fun findLifecycleOwner(view: View): LifecycleOwner? = view.findViewTreeLifecycleOwner()

    /** Lays the content [contentResId] out under the system bars, with the default flags. */
    @JvmStatic
    fun setupEdgeToEdge(activity: BaseContextActivity, contentResId: Int) =
        AppUtils3.setupEdgeToEdge(activity, contentResId, 14)

    @JvmStatic
    fun applyStatusBar(window: Window) = AppUtils3.setTransparentStatusBar(window)

    @JvmStatic
    fun applyNavigationBar(window: Window) = AppUtils3.setTransparentNavigationBar(window)

    @JvmStatic
    fun putReferrer(intent: Intent, referrer: Enum<*>) = AppUtils3.putReferrerExtra(intent, referrer)

    @JvmStatic
    fun hideKeyboard(context: Context, view: View) = AppUtils3.hideKeyboard(context, view)
}
