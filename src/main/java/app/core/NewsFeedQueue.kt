/*
 * Holds BaseShowAction entries and tries to show one of them. preloadByType and preloadNext both
 * return early while loaded is true or enabled is false. Each takes the first entry that matches
 * and passes canShow, sets a PreloadCallback as its onFinish (mode 3 or 0), calls show and stores
 * the result in loaded. The constructor sets enabled from feedType.
 */
package app.core

import androidx.fragment.app.FragmentActivity
import java.util.LinkedList

class NewsFeedQueue(
    val fragment: NewsBaseFragment,
    val newsModel: NewsFeedViewModel,
    val feedType: String?
) {
    val queue = LinkedList<BaseShowAction>()
    var enabled = true
    var loaded = false
    var paused = false
    var showing = false
    var ready = false
    val activity: FragmentActivity = fragment.requireActivity()

    /** The queue of a feed page, for the feed type its model was made for. */
    constructor(fragment: NewsBaseFragment) : this(fragment, fragment.viewModel, fragment.viewModel.category)

    init {
        ready = true
        // Only "ForYou" disables the queue; "Local", any other type and a null feedType all give
        // true.
        enabled = if (feedType != "Local") {
            feedType != "ForYou"
        } else {
            true
        }
    }

    fun preloadByType(isDialog: Boolean): Boolean {
        // isDialog selects DialogHolderA entries, otherwise ChipHolder entries.
        if (loaded || !enabled) return false

        var entryOrNull: BaseShowAction? = null
        for (entry in queue) {
            if (
                if (isDialog) entry is DialogHolderA else entry is ChipHolder
            ) {
                if (entry.canShow()) {
                    entryOrNull = entry
                    break
                }
            }
        }
        val result = entryOrNull?.apply {
            onFinish = PreloadCallback(this@NewsFeedQueue, this, 3)
        }
        // With no match, or a false result from show, loaded stays false and a later call can try
        // again.
        loaded = result?.show() ?: false
        return loaded
    }

    fun preloadNext() {
        if (loaded || !enabled) return

        var entryOrNull: BaseShowAction? = null
        for (entry in queue) {
            // A queued guide dialog marks the first guide as done
            if (entry is DialogHolderA && !Analytics.settings().firstGuideComplete) {
                RequestExecutor.logEvent(Analytics.context(), "first_guide_complete")
                Analytics.settings().firstGuideComplete = true

                // A DialogHolderA that is also a ChipHolder is passed over here, as in the else
                // branch.
                if (entry !is ChipHolder && entry.canShow()) {
                    entryOrNull = entry
                    break
                }
            } else {
                if (entry !is ChipHolder && entry.canShow()) {
                    entryOrNull = entry
                    break
                }
            }
        }
        val result = entryOrNull?.apply {
            onFinish = PreloadCallback(this@NewsFeedQueue, this, 0)
        }
        loaded = result?.show() ?: false
    }
}
