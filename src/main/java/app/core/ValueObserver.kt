package app.core

import androidx.lifecycle.Observer

/**
 * Observes a value: a view owner that a dialog's view is attached for, a chosen position, a page
 * that became current.
 */
interface ValueObserver : Observer<Any?> {
    fun attachDialogView(value: Any?)

    fun applyDateFormat(position: Int)

    fun onPositionChanged(position: Int)

    override fun onChanged(value: Any?) = attachDialogView(value)
}
