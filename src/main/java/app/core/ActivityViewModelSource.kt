package app.core

import androidx.activity.ComponentActivity
import com.elteren.news.radar.ui.location.EditLocationActivity

/**
 * The view-model sources of two screens under one name. For EditLocationActivity, 0 returns the
 * activity's viewModelStore and any other value its defaultViewModelCreationExtras, read fresh on
 * each call. For MeBookmarkActivity, 0 is the factory, 1 the store, and any other value yields the
 * creation extras; the return type is Any, so kind must match what the caller expects.
 */
class ActivityViewModelSource(
    @JvmField val activity: ComponentActivity,
    @JvmField val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        if (activity is EditLocationActivity) {
            when (kind) {
                0 -> {
                    val store = activity.viewModelStore
                    return store
                }
                else -> {
                    val defaultCreationExtras = activity.defaultViewModelCreationExtras
                    return defaultCreationExtras
                }
            }
        }
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
