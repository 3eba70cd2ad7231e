/*
 * Handles two callbacks for a CommentActivity, reacting to a returned activity result and to a
 * resume through that activity's binding and view model.
 */
package app.core

import androidx.activity.result.ActivityResult

import com.elteren.news.radar.ui.home.comment.CommentActivity

class CommentResultHandler(
    private val activity: CommentActivity
) : ActivityResultListener, ResumeListener {

    override fun onActivityResult(o: ActivityResult) {
        val result = o as ActivityResult
        val i = CommentActivity.DEFAULT_VALUE
        // -1 is Activity.RESULT_OK, so a cancelled result does nothing.
        if (result.resultCode == -1) {
            val intent = result.data
            // A missing intent or a missing extra reads as false, so only an explicit true extra
            // triggers the button's click handler.
            if (intent?.getBooleanExtra("result", false) == true) {
                activity.binding.button.callOnClick()
            }
        }
    }

    override fun onResume() {
        val i = CommentActivity.DEFAULT_VALUE
        val viewModel = activity.viewModel
        if (viewModel.refreshState.value.shouldRefresh(false)) {
            viewModel.loadComments(false)
        }
    }
}
