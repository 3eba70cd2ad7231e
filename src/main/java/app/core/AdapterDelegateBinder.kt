/*
 * Attaches one binding to a DelegateViewHolder, choosing the setup by kind. Kinds 0 and 1 pass
 * that kind to ListBindLambda. Kind 2 and every other value build a NewsItemBinder2 with the
 * bg_source_icon drawable and a RoundedIconDrawable.
 */
package app.core

import androidx.core.content.ContextCompat
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.ui.R

class AdapterDelegateBinder(private val callbacks: ContentListener, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit = when (kind) {
        // An argument that is not a DelegateViewHolder fails the cast and throws.
        0 -> (p1 as DelegateViewHolder).addBinding(ListBindLambda(0, p1, callbacks))
        1 -> (p1 as DelegateViewHolder).addBinding(ListBindLambda(1, p1, callbacks))
        2 -> {
            val p1 = p1 as DelegateViewHolder
            // Kind 2 passes 14 and no radius to the icon, and tag 0. The !! throws if the drawable
            // cannot be loaded.
            p1.addBinding(NewsItemBinder2(p1, ContextCompat.getDrawable(p1.context, R.drawable.bg_source_icon)!!, RoundedIconDrawable(
            p1.context, 14, 0.0f), callbacks, 0))
        }
        else -> {
            // Any kind other than 0, 1 or 2 lands here, passing 12 and a dp_2 radius to the icon,
            // and tag 1.
            val p1 = p1 as DelegateViewHolder
            p1.addBinding(NewsItemBinder2(p1, ContextCompat.getDrawable(p1.context, R.drawable.bg_source_icon)!!, RoundedIconDrawable(
            p1.context, 12, CoroutineLauncher.dimension(UtilsR.dimen.dp_2)), callbacks, 1))
        }
    }
}
