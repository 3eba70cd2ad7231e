package app.core

import com.elteren.news.radar.ui.me.news.MeBookmarkActivity

/**
 * The bookmark screen's callbacks; [kind] picks the role. 0: the back press, which in edit mode
 * leaves edit mode (unselecting every row) and otherwise closes the screen. 1: the list's scroll
 * callback: near the bottom the next page loads.
 */
class BackPressedHandler(@JvmField val activity: MeBookmarkActivity, @JvmField val kind: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val viewModel = activity.viewModel
                if (viewModel.isEditMode) {
                    viewModel.clearSelection()
                    MeBookmarkActivity.updateEditState(activity)
                } else {
                    activity.finish()
                }
            }
            1 -> if (arg == ScrollState.BOTTOM) activity.viewModel.load(true)
            else -> throw IllegalArgumentException("BackPressedHandler has no kind $kind")
        }
    }
}
