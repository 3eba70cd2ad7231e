/*
 * Supplies one of the activity's view-model inputs when invoked, picked by kind: 0 gives the
 * default factory, 1 the view-model store, and any other value the default creation extras.
 */
package app.core

import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import kotlin.jvm.internal.Lambda

class ActivityViewModelFactoryLambda(
    val activity: SearchAndHotNewsActivity,
    val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
