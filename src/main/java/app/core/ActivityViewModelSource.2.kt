package app.core

import com.elteren.news.radar.ui.me.news.MeBookmarkActivity

class ActivityViewModelSource(
    @JvmField val activity: MeBookmarkActivity,
    @JvmField val kind: Int
) : () -> Any {

    /**
     * The return type is Any, so kind must match what the caller expects. Any value other than 0
     * or 1 yields the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
