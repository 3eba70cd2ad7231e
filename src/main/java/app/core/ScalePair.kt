package app.core

/** A horizontal and a vertical scale factor, e.g. of an animated layer. */
data class ScalePair(@JvmField val scaleX: Float, @JvmField val scaleY: Float) {
    override fun toString(): String = "${scaleX}x$scaleY"
}
