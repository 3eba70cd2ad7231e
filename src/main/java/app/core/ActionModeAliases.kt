package app.core

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat

// The names under which DelegateWrapper uses appcompat's and core's action-mode, pair and insets classes.

typealias ActionModeCallback = androidx.appcompat.view.ActionMode.Callback

typealias SupportActionMode = androidx.appcompat.view.ActionMode

typealias ValuePair<F, S> = androidx.core.util.Pair<F, S>

typealias EdgeInsets = androidx.core.graphics.Insets

object InsetsCompat {
    @JvmStatic
    fun requestApplyInsets(view: View) {
        ViewCompat.requestApplyInsets(view)
    }
}

object ViewHelper {
    @JvmStatic
    fun animate(view: View): ViewPropertyAnimatorCompat = ViewCompat.animate(view)
}
