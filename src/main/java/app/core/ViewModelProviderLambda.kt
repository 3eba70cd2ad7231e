package app.core

import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Supplies the activity's view-model factory, store or creation extras, chosen by [index].
 */
class ViewModelProviderLambda(
    @JvmField val activity: InterestsManagerActivity,
    @JvmField val index: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        when (index) {
            0 -> { activity.defaultViewModelProviderFactory }
            1 -> { activity.viewModelStore }
            else -> { activity.defaultViewModelCreationExtras }
        }
}
