/*
 * Binds a DelegatingHolder into a BindingContext, with mode choosing the binder. Mode 0 builds a
 * source icon, a thumbnail drawable, a ripple background and a fresh counter, then binds a
 * NotificationLambda. Any other mode binds a NewsItemBinder with only the icon and thumbnail. Each
 * invoke creates new drawables from the context.
 */
package app.core

import androidx.core.content.ContextCompat
import info.garlalix.weather.ui.R
import kotlin.jvm.internal.Ref

class DelegateBindingFunction : (BindingContext) -> Unit {

    val source: DelegatingHolder
    val mode: Int

    override fun invoke(it: BindingContext)  {

        when(mode)
        {
            0 ->
            {
            val sourceIcon = ContextCompat.getDrawable(it.context, R.drawable.bg_source_icon)
            val thumbnail = RoundedIconDrawable(it.context, 14, 0.0f)
            val rippleBackground = AppUtils3.createRippleDrawableDefault(it.context, 0, 0.0f, 0, 7)
            val counter = Ref.IntRef()
            it.bind(NotificationLambda(
                    it,
                    sourceIcon,
                    rippleBackground,
                    counter,
                    thumbnail,
                    source,
                    1
                ))
            }
            else ->
            {
                // This branch throws if bg_source_icon yields null, because the icon is passed
                // with !!, while mode 0 passes a possibly null icon through.
                val sourceIcon = ContextCompat.getDrawable(it.context, R.drawable.bg_source_icon)
                val thumbnail = RoundedIconDrawable(it.context, 14, 0.0f)
                it.bind(NewsItemBinder(
                    it,
                    sourceIcon!!,
                    thumbnail,
                    source,
                    4
                ))
            }
        }
    }

    public constructor(source: DelegatingHolder, mode:Int) : super() {
        this.mode = mode
        this.source = source
    }
}
