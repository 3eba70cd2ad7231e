/*
 * Supplies FollowingActivity's default view model provider factory for variant 0, its
 * ViewModelStore for 1, and its default creation extras for any other variant.
 */
package app.core

import com.elteren.news.radar.ui.follow.FollowingActivity
import kotlin.jvm.internal.Lambda

class FollowingViewModelSource(@JvmField val activity: FollowingActivity, @JvmField val variant: Int) :
        Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (variant) {
            0 -> return activity.defaultViewModelProviderFactory
            1 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
