/*
 * Supplies one of three ViewModel-related objects from a ChannelDetailActivity, chosen by index: 0
 * gives the default factory, 1 the ViewModelStore, and any other value the default creation
 * extras.
 */
package app.core

import com.elteren.news.radar.ui.follow.ChannelDetailActivity

class ChannelDetailProviderLambda(private val activity: ChannelDetailActivity, private val index: Int)
    : kotlin.jvm.functions.Function0<Any> {
        override fun invoke(): Any {
            // The activity is read on each invoke, not captured once.
            when (index) {
                0 -> {
                    return activity.defaultViewModelProviderFactory
                }
                1 -> {
                    return activity.viewModelStore
                }
                else -> {
                    return activity.defaultViewModelCreationExtras
                }
            }
        }
    }
