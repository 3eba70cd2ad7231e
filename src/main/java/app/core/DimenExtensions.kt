package app.core

import android.util.TypedValue
import com.renrafen.lib.config.GlobalConfig

/** This many density-independent pixels, in pixels. */
fun Float.dpToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this, GlobalConfig.getInstance().globalContext.resources.displayMetrics
)

/** This dimension resource of the app, in pixels. */
fun Int.dimenToPx(): Float = CoroutineLauncher.getDimension(this)

/** The dimension resource [id] of the app, in pixels. */
fun dpFloat(id: Int): Float = CoroutineLauncher.getDimension(id)

/** True when the collection is there and holds something. */
fun Collection<*>?.hasEntries(): Boolean = !isNullOrEmpty()

/** This dimension resource of the app, in pixels. */
fun Int.dimenPx(): Float = CoroutineLauncher.getDimension(this)

/** The dimension resource [id] of the app, in pixels. */
@JvmName("dimenPxOf")
fun dimenPx(id: Int): Float = CoroutineLauncher.getDimension(id)
/** The dimension resource [id] in pixels. */
fun getDimensionPx(id: Int): Float = id.dimenToPx()

/** This dimension resource id in pixels. */
fun Int.getDimension(): Float = dimenToPx()

/** This dimension resource of the app, in pixels (property form). */
val Int.dimen: Float
    get() = dimenToPx()

/** The dimension resource [id] of the app, in pixels. */
@JvmName("getDimenOf")
fun getDimen(id: Int): Float = CoroutineLauncher.getDimen(id)
