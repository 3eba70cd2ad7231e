/*
 * Hides or shows the keyboard through the view's insets controller, falling back to the
 * input-method-manager path when there is no controller.
 */
package app.core

import android.view.View
import android.view.WindowInsets

/** From API 30: shows and hides the keyboard through the window's insets controller. */
class KeyboardControllerApi30(view: View?, kind: Int) : KeyboardControllerLegacy(view, kind) {
    override fun show() {
        // A null view also yields null here, so both cases take the legacy path.
        val controller = view?.windowInsetsController
        if (controller == null) {
            super.show()
            return
        }
        controller.show(WindowInsets.Type.ime())
    }

    override fun hide() {
        val controller = view?.windowInsetsController
        if (controller == null) {
            super.hide()
            return
        }
        controller.hide(WindowInsets.Type.ime())
    }
}
