package app.core

/** Told a tracked state's new value, which it keeps as [currentValue], with its [callback]. */
abstract class ConstraintListener(@JvmField val callback: Any?) {
    @JvmField
    var currentValue: Any? = null

    abstract fun onStateChanged(callback: Any?, value: Any?)
}
