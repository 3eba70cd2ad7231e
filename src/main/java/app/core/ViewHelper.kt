package app.core

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat

/**
 * View calls made on views read from nullable fields that the caller has checked.
 */
object ViewHelper {
    @JvmStatic
    fun animate(view: View?): ViewPropertyAnimatorCompat = ViewCompat.animate(requireNotNull(view))

    /** Takes [view] out of [parent]; a null parent, or one that doesn't hold it, is left alone. */
    @JvmStatic
    fun removeFromParent(view: View, parent: android.view.ViewGroup?) = ViewUtils2.detachView(view, parent)
}

/**
 * Asks for a new dispatch of window insets to a view; a null view is skipped.
 */
object ViewInsets {
    @JvmStatic
    fun requestApplyInsets(view: View?) {
        if (view != null) {
            ViewCompat.requestApplyInsets(view)
        }
    }
}
