package app.core

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

/**
 * Acts when an animation ends; kind picks what owner is. Kind 2: owner is the DelegateWrapper of
 * an action mode whose fade-out has ended, so the mode's view is hidden and the delegate's fade
 * state cleared.
 */
class AnimationEndListener(@JvmField val owner: Any?, @JvmField val kind: Int) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        when (kind) {
            2 -> {
                val delegate = (owner as DelegateWrapper).context as androidx.appcompat.app.d
                val modeView = delegate.O
                modeView?.visibility = View.GONE
                val popup = delegate.P
                if (popup != null) {
                    popup.dismiss()
                } else {
                    // A mode view inside the decor gives its parent a new insets pass.
                    val parent = modeView?.parent
                    if (parent is View) {
                        ViewCompat.requestApplyInsets(parent)
                    }
                }
                delegate.R?.setListener(null)
                delegate.R = null
                delegate.T?.let { ViewCompat.requestApplyInsets(it) }
            }
        }
    }
}
