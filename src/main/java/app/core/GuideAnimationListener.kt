package app.core

import android.view.animation.Animation
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Follows the guide page's slide over the switch (the only [kind] used is 0): the switch shows off
 * while the hand slides and on once it has arrived.
 */
class GuideAnimationListener(private val binding: ContentBinding, private val kind: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        (binding.switchView as SwitchMaterial).isChecked = false
    }

    override fun onAnimationEnd(animation: Animation) {
        (binding.switchView as SwitchMaterial).isChecked = true
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
