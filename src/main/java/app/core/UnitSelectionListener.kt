package app.core

/** Told which unit of a unit setting row was picked, by index. */
interface UnitSelectionListener {
    fun onUnitSelected(index: Int)
}
