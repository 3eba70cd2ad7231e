package app.core

/** Told which unit of a unit setting row was picked, by index: the row's click listener. */
interface UnitSelectionListener : DigestUpdater {
    fun onUnitSelected(index: Int)

    override fun onUnitClick(index: Int) = onUnitSelected(index)
}
