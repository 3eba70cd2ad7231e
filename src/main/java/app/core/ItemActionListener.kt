package app.core

/** The item of a list row that a row listener is told about; rows carry items of any type. */
typealias ItemState = Any

/** Told when a list row is shown, clicked or toggled. */
interface ItemActionListener {
    fun onItemExposed(state: ItemState, position: Int)

    fun onItemClick(state: ItemState, position: Int)

    fun onItemToggle(state: ItemState, position: Int, checked: Boolean)
}
