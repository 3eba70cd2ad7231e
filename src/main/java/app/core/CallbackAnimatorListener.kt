package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Animator listener picked by [kind]; [owner] is the dialog whose animation it watches. Kind 2 is
 * the progress dialog: its animation loops while the work runs, and the first loop that ends after
 * autoDismiss is set runs the dialog's progressListener.
 */
class CallbackAnimatorListener(private val owner: Any, private val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            2 -> {
                val dialog = owner as ProcessFinishDialog
                if (dialog.autoDismiss) {
                    animation.cancel()
                    dialog.progressListener?.invoke()
                }
            }
            else -> throw IllegalStateException("Unknown listener kind: $kind")
        }
    }
}
