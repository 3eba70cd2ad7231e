package app.core

import com.elteren.news.radar.ui.interests.InterestsManagerActivity

/**
 * Makes, on first use, an object a screen holds lazily; [kind] picks which. 18: the adapter of
 * the interests page, bound to the page's view model.
 */
class SharedProvider(private val owner: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        18 -> {
            val activity = owner as InterestsManagerActivity
            InterestBuilder(activity.viewModel.value as InterestsViewModel)
        }
        else -> throw IllegalArgumentException("SharedProvider has no kind $kind")
    }
}
