/*
 * Handles clicks on the bookmark screen, with the action code choosing the behavior. Action 0 goes
 * back. Action 1 enters edit mode, or toggles between select all and deselect all once editing.
 * Any other code asks for confirmation before deleting all bookmarks.
 */
package app.core

import android.view.View
import androidx.lifecycle.viewModelScope
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.me.news.MeBookmarkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeBookmarkClickListener(val activity: MeBookmarkActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                MeBookmarkActivity.INITIAL_INDEX
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                MeBookmarkActivity.INITIAL_INDEX
                // In edit mode the button toggles selection: when not everything is selected it
                // selects all, otherwise it deselects all. Edit mode is never left here.
                if (activity.viewModel.isEditMode) {
                    if (!activity.viewModel.isAllSelected()) {
                        val viewModel = activity.viewModel
                        if (!viewModel.isEditMode) {
                            viewModel.isEditMode = true
                        }
                        // Selection changes run on the IO dispatcher inside the view model's
                        // scope, so they are cancelled along with the view model.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.selectAll()
                        }
                    } else {
                        val viewModel = activity.viewModel
                        if (!viewModel.isEditMode) {
                            viewModel.isEditMode = true
                        }
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.deselectAll()
                        }
                    }
                } else {
                    // Entering edit mode is logged only on this path. updateSelection(-1) runs
                    // only when the mode actually changes.
                    Analytics.tracker().logEvent("me_bookmark_edit")
                    val viewModel = activity.viewModel
                    if (!viewModel.isEditMode) {
                        viewModel.isEditMode = true
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.updateSelection(-1)
                        }
                    }
                }
            }
            else -> {
                MeBookmarkActivity.INITIAL_INDEX
                val dialog = DeleteAllDialog(activity, 0)
                dialog.content = activity.getString(R.string.clear_bookmark_news)
                // Only confirming deletes; cancel and dismiss do nothing.
                dialog.onConfirm = {
                    activity.viewModel.deleteAll()
                }
                dialog.onCancel = {
                    null
                }
                dialog.onDismiss = {
                    null
                }
                dialog.show()
            }
        }
    }
}
