package app.core

/** A shared handler of one kind; the kind tells its users which handling it stands for. */
class HandlerGroup(@JvmField val kind: Int) {
    override fun toString(): String = "HandlerGroup(kind=$kind)"
}
