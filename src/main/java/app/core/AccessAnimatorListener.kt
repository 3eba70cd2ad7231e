package app.core

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * Keeps the guide animation of an access page (kind 0: the location page) going: when a run
 * ends while the page is still on screen, it plays again.
 */
class AccessAnimatorListener(private val page: View, private val kind: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (!page.isAttachedToWindow) return
        val lottie = findLottie(page) ?: return
        lottie.playAnimation()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    private fun findLottie(view: View): LottieAnimationView? {
        if (view is LottieAnimationView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) {
                findLottie(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
