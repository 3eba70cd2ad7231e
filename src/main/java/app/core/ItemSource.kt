package app.core

import android.app.Dialog
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity

/**
 * What the show tasks of one feed page share: the page's queue, activity, fragment and model,
 * the feed type, and the dialog or popup a task has lined up and not yet shown.
 */
class ItemSource(
    val queue: NewsFeedQueue,
    val activity: FragmentActivity,
    val fragment: NewsBaseFragment,
    val newsModel: NewsFeedViewModel,
    val type: String?,
) {
    /** True while a task of this page waits for its turn to show. */
    var pending = false

    /** The dialog a task is about to show; cleared once it is on screen. */
    var pendingDialog: Dialog? = null

    /** The popup a task is about to show; cleared once it is on screen. */
    var pendingPopup: PopupWindow? = null
}
