/*
 * Lazily supplies ChannelsActivity view-model parts: index 0 returns the factory, 1 the store, and
 * any other index the creation extras.
 */
package app.core

import com.elteren.news.radar.ui.follow.ChannelsActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ChannelsViewModelGetter(
    val activity: ChannelsActivity,
    val index: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any =
        when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
