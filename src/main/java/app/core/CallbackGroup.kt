package app.core

/** A shared callback of one kind; the kind tells its users which callback it stands for. */
class CallbackGroup(@JvmField val kind: Int) {
    override fun toString(): String = "CallbackGroup(kind=$kind)"
}
