package app.core

/** Told the index of the unit tapped in a UnitCheckView of the unit settings page. */
interface DigestUpdater {
    fun onUnitClick(index: Int)
}
