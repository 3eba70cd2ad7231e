/*
 * Handles a failed logout by logging the exception under the MeViewModel tag, showing a short
 * logout-failed toast and setting the view model's loading flag to false.
 */
package app.core

import android.widget.Toast
import com.elteren.news.radar.R.string
import com.elteren.news.radar.base.BaseActivity

//登出失败 Toast google / facebook
class LogoutFailureHandler(
    private val kind: Int,
    private val activity: BaseActivity,
    private val viewModel: MeViewModel
) : Function1<Exception, Unit> {
    override fun invoke(e: Exception) {
        // Kind 0 logs the failure as a Google logout; any other kind logs it as a Facebook one,
        // with the same toast and loading reset.
        if (kind == 0) {
            val logger = LoggerHolder.logger
            logger.tag("MeViewModel")
            logger.log("google logout failed $e")
            Toast.makeText(
                activity,
                AppUtils2.getStringById(string.logout_failed),
                Toast.LENGTH_SHORT
            ).show()
            viewModel.loading.value = false
        } else {
            val logger = LoggerHolder.logger
            logger.tag("MeViewModel")
            logger.log("fb logout failed $e")
            Toast.makeText(
                activity,
                AppUtils2.getStringById(string.logout_failed),
                Toast.LENGTH_SHORT
            ).show()
            viewModel.loading.value = false
        }
    }
}
