/*
 * Reacts to the privacy dialog closing. When the current screen is neither the region and language
 * screen nor the new privacy screen, and consent has not been given, it tears down background
 * behaviour and restarts the app flow on a fresh task. Teardown launches a coroutine block, stops
 * the resident service, clears the full-screen push ready flag and cancels all notifications, and
 * only then starts the new activity.
 */
package app.core

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.push.ResidentService
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PrivacyDialogDismissListener(private val activity: BaseActivity) :
    PrivacyManager.IPrivacyDialogListener {
    override fun onShow() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDismissed(flag: Int, which: Int) {
        val runnableActivity = activity
        // 不在地区语言页或隐私页，且隐私未同意时
        if (!(runnableActivity is RegionAndLanguageActivity ||
                    runnableActivity is NewPrivacyActivity ||
                    PrivacyConsent.isAgreed())
        ) {
            // 选择不同意，停止常驻服务，取消全屏和通知
            runnableActivity.lifecycleScope.launch(
                block = CoroutineBlock(2, null) as suspend CoroutineScope.() -> Unit
            )
            runnableActivity.stopService(Intent(runnableActivity, ResidentService::class.java))
            FullScreenPush.ready.set(false)
            (runnableActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
            Analytics.appConfig()
            if ("Default" == "B") {
                // CLEAR_TASK together with NEW_TASK drops the existing back stack, so the screen
                // that showed the dialog is gone afterwards.
                runnableActivity.startActivity(Intent(runnableActivity, NewPrivacyActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
            } else {
                // Uses the same flags, starting the region and language screen as the new task
                // root.
                runnableActivity.startActivity(Intent(runnableActivity, RegionAndLanguageActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        }
    }
}
