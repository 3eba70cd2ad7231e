/*
 * Reacts only to the end of the splash animation. It then shows the text view and the animation
 * view, and logs the time since the activity's recorded start. Start, repeat and cancel are
 * ignored.
 */
package app.core

import android.animation.Animator
import android.os.SystemClock
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.elteren.news.radar.ui.splash.SplashActivity

class SplashAnimatorListener(private val activity: SplashActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) = with(activity) {
        (binding.textView as AppCompatTextView).visibility = View.VISIBLE
        (binding.lottieView as LottieAnimationView).visibility = View.VISIBLE
        // The difference is only meaningful if animStartTime was taken from the same
        // elapsedRealtime clock.
        Logger.instance.e("anim end usetime =${SystemClock.elapsedRealtime()-animStartTime}")
    }
}
