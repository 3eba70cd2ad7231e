package app.core

import com.airbnb.lottie.LottieAnimationView

class LottieProgressAnimator(@JvmField val owner: ProcessFinishDialog) {
    fun startAnimation(timing: AnimationTiming) {
        // Longer durations give a smaller value; a duration of 1000 gives 2. A repeat count of -1
        // loops indefinitely.
        owner.progress = 2000 / timing.duration()
        (owner.binding.animationView as LottieAnimationView).x_3.s(0F, owner.progress)
        (owner.binding.animationView as LottieAnimationView).setRepeatMode(1)
        (owner.binding.animationView as LottieAnimationView).setRepeatCount(-1)
        (owner.binding.animationView as LottieAnimationView).d()
    }
}
