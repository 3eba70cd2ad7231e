package app.core

import android.util.TypedValue
import androidx.work.impl.model.generationalId
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.renrafen.lib.config.GlobalConfig
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** Coroutine starts and resource sizes in the forms that the code calls them. */
object CoroutineLauncher {
    @JvmStatic
    @Volatile
    var testMode = false

    /** Fails with [message] when [condition] does not hold for the calling thread. */
    @JvmStatic
    fun check(condition: () -> Boolean, message: () -> String) = WorkerThreads.check(condition, message)

    /** launch in its compiled form: bit 1 of [mask] leaves [context] out, as a default argument. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context, block = block)

    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext? = null, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)

    @JvmStatic
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    /** Runs [block] on [context] and waits for its result. */
    @JvmStatic
    fun <T> runOn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = runBlocking(context, block)

    @JvmStatic
    fun lifecycleOwnerOf(view: View): LifecycleOwner? = view.findViewTreeLifecycleOwner()

    @JvmStatic
    fun findLifecycleOwner(view: View): LifecycleOwner? = view.findViewTreeLifecycleOwner()

    /** A dimension resource of the app, in pixels. */
    @JvmStatic
    fun getDimension(id: Int): Float = GlobalConfig.getInstance().globalContext.resources.getDimension(id)

    @JvmStatic
    fun dimenPx(id: Int): Float = getDimension(id)

    @JvmStatic
    fun dimension(id: Int): Float = getDimension(id)

    @JvmStatic
    fun dimenToPx(id: Int): Float = getDimension(id)

    @JvmStatic
    fun getDimensionPx(id: Int): Float = getDimension(id)

    @JvmStatic
    fun dimensionPx(id: Int): Float = getDimension(id)

    @JvmStatic
    fun dimenSize(id: Int): Float = getDimension(id)

    @JvmStatic
    fun getDimen(id: Int): Float = getDimension(id)

    @JvmStatic
    fun dimen(id: Int): Float = getDimension(id)

    /** [dp] density-independent pixels, in pixels. */
    @JvmStatic
    fun p(dp: Int): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), GlobalConfig.getInstance().globalContext.resources.displayMetrics
    )

    /** Logs which mediated network ([networkName]) filled the impression of [ad]. */
    @JvmStatic
    fun reportNetwork(networkName: String?, ad: Any?) {
        AdLog.d("$ad shown from network $networkName")
    }

    /** The id and generation of the work [spec] describes. */
    @JvmStatic
    fun toWorkId(spec: androidx.work.impl.model.WorkSpec): androidx.work.impl.model.WorkGenerationalId =
        spec.generationalId()

    /** Logs that the impression of [ad] lasted its timeout and was reported. */
    @JvmStatic
    fun reportAd(ad: Any?) {
        AdLog.d("$ad impression reported")
    }
    /** The color list at [index] of [attributes], resolved from its resource when it names one. */
    @JvmStatic
    fun getColorStateList(context: android.content.Context, attributes: android.content.res.TypedArray, index: Int): android.content.res.ColorStateList? =
        com.google.android.material.resources.MaterialResources.getColorStateList(context, attributes, index)
}
