package app.core

import android.util.TypedValue
import com.renrafen.lib.config.GlobalConfig
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Coroutine launches and pixel sizes for the view models and image loads. */
object CoroutineUtil {
    /** Launches [block] in [scope]; [mask] bit 1 leaves [context] at its default. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        CoroutineLauncher.launch(scope, context, block, mask)

    /** The dimension [id] in pixels. */
    @JvmStatic
    fun getDimensionPx(id: Int): Float = CoroutineLauncher.getDimension(id)

    /** [dp] density-independent pixels in pixels. */
    @JvmStatic
    fun toPixels(dp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, GlobalConfig.getInstance().globalContext.resources.displayMetrics
    )
}
