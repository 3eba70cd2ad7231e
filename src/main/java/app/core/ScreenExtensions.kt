package app.core

import android.view.View
import android.view.Window
import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import info.garlalix.utils.BaseContextActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job

// The screen helpers of AppUtils3 and x.ViewFinder in the forms the activities call them in.

fun Window.setTransparentStatusBar() = AppUtils3.setTransparentStatusBar(this)

fun Window.setTransparentNavigationBar() = AppUtils3.setTransparentNavigationBar(this)

/**
 * Shows the ad of a finished request once the caller's wait is over, and tells whether there was
 * one to show.
 */
suspend fun AdShowHandle?.await(): Boolean {
    if (this == null || this === EmptyShowHandle) {
        return false
    }
    complete()
    return true
}
/** The view [id] under [view], or null when there is none. */
@Suppress("UNCHECKED_CAST")
fun <T : View> findChildView(id: Int, view: View?): T? = ViewFinder.findChildViewById(id, view) as T?

/** Logs an analytics event of the weather pages. */
fun PushHelper.logEvent(name: String, vararg values: Pair<String, Any?>) =
    Analytics.tracker().logEvent(name, *values)

/** The dimension resource [id] in pixels. */
fun dimen(id: Int): Float = CoroutineLauncher.dimen(id)

fun Context.createRippleDrawableWithRadii(
    @ColorRes backgroundColorId: Int,
    @ColorRes rippleColorId: Int,
    topLeftRadius: Float,
    topRightRadius: Float,
    bottomLeftRadius: Float,
    bottomRightRadius: Float
): RippleDrawable = AppUtils3.createRippleDrawableWithRadii(
    this, backgroundColorId, rippleColorId, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius
)

fun Context.createUniformRoundRect(@ColorRes colorResId: Int, radius: Float): ShapeDrawable =
    AppUtils3.createUniformRoundRect(this, colorResId, radius)

fun createRippleDrawable(
    radius: Float,
    @ColorRes backgroundColorId: Int,
    @ColorRes rippleColorId: Int,
    context: Context
): RippleDrawable = AppUtils3.createRippleDrawable(radius, backgroundColorId, rippleColorId, context)

fun <T> toImmutableList(list: List<T>): List<T> = AppUtils.toImmutableList(list)

/** The app's shared image loader, for the context of [view] ([name] says where it was read). */
fun imageLoaderOf(view: View, name: String): ImageLoader2 =
    WidgetViewHelper.getOrCreateHelper(view.context)
        ?: throw NullPointerException("$name gave no image loader")

fun findLifecycleOwner(view: View): LifecycleOwner? = UiUtils.findLifecycleOwner(view)

fun lifecycleScopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

/** Starts [block] in [scope]; [mask] tells which of the defaults to use, as in CoroutineLauncher. */
fun launchTask(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
    CoroutineLauncher.launch(scope, context, block, mask)

/** Rounds the four corners of an image by the given radii. */
typealias RoundCornerTransform = coil.transform.RoundedCornersTransformation

typealias CircleTransform = coil.transform.CircleCropTransformation

/** Work that belongs to no screen: it runs as long as the app does. */
@OptIn(DelicateCoroutinesApi::class)
object AppScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = GlobalScope.coroutineContext

    @JvmField
    val global: CoroutineScope = GlobalScope
}

/** Records where the launch came from, as the referrer extra the opened screen reads. */
fun android.content.Intent.putReferrer(referrer: Enum<*>) = AppUtils3.putReferrerExtra(this, referrer)

/** A read-only copy of this list. */
@JvmName("toImmutableListOf")
fun <T> List<T>.toImmutableList(): List<T> = AppUtils.toImmutableList(this)
