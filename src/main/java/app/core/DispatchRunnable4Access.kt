package app.core

import android.view.View
import androidx.customview.widget.ViewDragHelper
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout

// Library members that the copied runnables call under their short names: private fields and
// methods reached by reflection, public ones passed on.

/** The side sheet's drag helper. */
val SideSheetBehavior<*>.i: ViewDragHelper?
    get() = SideSheetBehavior::class.java.getDeclaredField("viewDragHelper").apply { isAccessible = true }.get(this) as ViewDragHelper?

/** The side sheet's state. */
val SideSheetBehavior<*>.h: Int
    get() = state

/** Sets the side sheet's state without animating to it. */
fun SideSheetBehavior<*>.x(newState: Int) {
    SideSheetBehavior::class.java.getDeclaredMethod("setStateInternal", Int::class.javaPrimitiveType)
        .apply { isAccessible = true }.invoke(this, newState)
}

/** Moves a settling view on by one frame; true while it is still settling. */
fun ViewDragHelper.isSettling(): Boolean = continueSettling(true)

/** The layout's edit text (the layout itself before one is added). */
val TextInputLayout.w: View
    get() = editText ?: this

/** Passes [event] to the registry. */
fun LifecycleRegistry.f(event: LifecycleEvent) {
    handleLifecycleEvent(event)
}
