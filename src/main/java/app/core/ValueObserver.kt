package app.core

import androidx.lifecycle.Observer

/**
 * Observes a value: a view owner that a dialog's view is attached for, a chosen position, a page
 * that became current.
 */
interface ValueObserver : Observer<Any?>, DigestUpdater {
    fun attachDialogView(value: Any?)

    fun applyDateFormat(position: Int)

    /** A tap on a date-format unit of the unit settings page applies that format. */
    override fun onUnitClick(index: Int) = applyDateFormat(index)

    fun onPositionChanged(position: Int)

    override fun onChanged(value: Any?) = attachDialogView(value)
}
