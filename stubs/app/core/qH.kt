// Stands in for qH, the R8 name of androidx.fragment's FragmentTransitionImpl; g gives a view's bounds on screen.
package app.core

import android.graphics.Rect
import android.view.View

abstract class qH {
    companion object {
        /** Sets [bounds] to where [view] is on the screen. */
        @JvmStatic
        fun g(view: View, bounds: Rect) {
            if (!view.isLaidOut) return
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            bounds.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
        }
    }
}
