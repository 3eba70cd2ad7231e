package app.core

/** A marker object that array cells are filled with (see [ArrayOpsKt.fillAll]); it prints its name. */
class FillMarker(@JvmField val name: String) {
    override fun toString(): String = "<$name>"
}
