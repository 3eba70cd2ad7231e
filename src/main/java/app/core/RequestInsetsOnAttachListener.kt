package app.core

import android.view.View
import androidx.core.view.ViewCompat

/** Asks for the window insets once the view is attached, then stops listening. */
class RequestInsetsOnAttachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        ViewCompat.requestApplyInsets(v)
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
