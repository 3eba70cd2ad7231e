package app.core

/** Scales a size by the factor a [ScaleKey] stands for. */
interface ResourceSizer {
    fun scaleRounded(value: ScaleKey, v: Float): Any

    /** Whether this sizer can be used on this device. */
    fun isSupported(): Boolean
}
