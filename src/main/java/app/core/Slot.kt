package app.core

/** One place of a fixed-size list, empty until something is put in it. */
class Slot {
    @JvmField
    var value: Any? = null
}
