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
