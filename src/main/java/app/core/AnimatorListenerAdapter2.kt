/*
 * Supplies empty cancel, repeat and start callbacks, so subclasses need only implement
 * onAnimationEnd; cancel cannot be overridden.
 */
package app.core

import android.animation.Animator

abstract class AnimatorListenerAdapter2(): Animator.AnimatorListener {

    final override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit

}
