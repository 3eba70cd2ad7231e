/*
 * Runs a location search when the keyboard's search action fires: it hides the keyboard, then
 * passes the trimmed field text to the activity's view model.
 */
package app.core

import android.view.KeyEvent
import android.widget.TextView
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.widget.SearchCleanableEditText

class SearchEditorActionListener(
    val activity: EditLocationActivity,
    val binding: CommentBinding2
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // 3 is EditorInfo.IME_ACTION_SEARCH; other actions return false so default handling
        // continues.
        if (actionId == 3) {
            AppUtils3.hideKeyboard(activity, v!!)
            activity.viewModel.search((binding.searchEditText as SearchCleanableEditText).editableText.trim().toString())
            return true
        }
        return false
    }
}
