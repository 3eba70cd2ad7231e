/*
 * Once the Lottie composition loads, the animation is limited to its first two seconds and that
 * range loops forever. The end fraction is kept on the owning dialog.
 */
package app.core

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener

class LottieProgressAnimator(@JvmField val owner: ProcessFinishDialog) : LottieOnCompositionLoadedListener {
    override fun onCompositionLoaded(timing: LottieComposition) {
        // The composition duration is in milliseconds, so the end fraction covers 2000 ms; e.g. a
        // 4000 ms animation gives 0.5 and only its first half plays. The calls below restart the
        // range from its start on each repeat and repeat it without end.
        owner.progress = 2000 / timing.duration
        (owner.binding.animationView as LottieAnimationView).setMinAndMaxProgress(0F, owner.progress)
        (owner.binding.animationView as LottieAnimationView).setRepeatMode(1)
        (owner.binding.animationView as LottieAnimationView).setRepeatCount(-1)
        (owner.binding.animationView as LottieAnimationView).playAnimation()
    }
}
