package app.core

import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView

/**
 * Attach (kind 0) and detach (kind 1) hooks of a list row: the row's animations play only while
 * it is on screen.
 */
class AttachListener(private val holder: DelegateViewHolder, private val kind: Int) : () -> Unit {
    override fun invoke() {
        forEachAnimation(holder.root) { view ->
            if (kind == 0) view.resumeAnimation() else view.pauseAnimation()
        }
    }

    private fun forEachAnimation(view: View, action: (LottieAnimationView) -> Unit) {
        if (view is LottieAnimationView) action(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) forEachAnimation(view.getChildAt(i), action)
        }
    }
}
