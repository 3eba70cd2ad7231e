/*
 * One click handler serves the two buttons of the morning lock-screen activity, chosen by i. A
 * value of 0 closes the screen, and any other value opens the splash screen once the keyguard is
 * dismissed. Both branches set the shared LockScreenFlags.INITIAL_FLAG. The read-more branch
 * copies push_id, push_type and scene from the activity's launching intent into a new splash
 * intent. It hands that intent, with the activity, to keyguardDismissCallback.
 */
package app.core

import android.app.KeyguardManager
import android.content.Intent
import android.view.View
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import com.elteren.news.radar.ui.splash.SplashActivity

class ScreenButtonClickListener(private val screenMorning: ScreenMorningActivity, private val i: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (i == 0) {
            LockScreenFlags.INITIAL_FLAG = false
            screenMorning.morningType = "close"
            screenMorning.finish()
        } else {
            LockScreenFlags.INITIAL_FLAG = true
            screenMorning.pendingPushType = "readmore"
            // This flag is cleared only on this path, so closing leaves it unchanged.
            screenMorning.shouldSendDismissBroadcast = false
            val referrer = PageReferrer.NEWS_BRIEF_PUSH_READ_MORE
            // A missing push_id becomes 0, and the optional string extras are forwarded only when
            // present.
            val pushId = screenMorning.intent.getIntExtra("push_id", 0)
            val pushType = screenMorning.intent.getStringExtra("push_type")
            val sceneFromIntent = screenMorning.intent.getStringExtra("scene")
            val intentSplash = Intent(
                screenMorning,
                SplashActivity::class.java
            )
            AppUtils3.putReferrerExtra(intentSplash, referrer)
            intentSplash.putExtra("push_id", pushId)
            if (pushType != null) {
                intentSplash.putExtra("push_type", pushType)
            }
            intentSplash.putExtra("is_lock_screen", true)
            if (sceneFromIntent != null) {
                intentSplash.putExtra("scene", sceneFromIntent)
            }
            (screenMorning.getSystemService("keyguard") as KeyguardManager).requestDismissKeyguard(
                screenMorning,
                keyguardDismissCallback(
                    screenMorning,
                    intentSplash
                )
            )
        }
    }
}
