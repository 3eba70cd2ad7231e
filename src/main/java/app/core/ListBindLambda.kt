package app.core

import androidx.core.content.ContextCompat
import info.garlalix.weather.ui.R

/**
 * Binds a news row of [holder] for [callbacks]: kind 0 the first news layout, kind 1 the second,
 * with the source-icon placeholder and the rounded source icon of each layout.
 */
class ListBindLambda(
    private val kind: Int,
    private val holder: DelegateViewHolder,
    private val callbacks: ContentListener
) : (MutableList<*>) -> Unit {

    private val binder: NewsItemBinder2 by lazy {
        val placeholder = ContextCompat.getDrawable(holder.context, R.drawable.bg_source_icon)!!
        val icon = if (kind == 0) {
            RoundedIconDrawable(holder.context, 14, 0.0f)
        } else {
            RoundedIconDrawable(holder.context, 12, CoroutineLauncher.dimension(info.garlalix.utils.R.dimen.dp_2))
        }
        NewsItemBinder2(holder, placeholder, icon, callbacks, if (kind == 0) 0 else 1)
    }

    override fun invoke(payloads: MutableList<*>) {
        binder.invoke(payloads)
    }
}
