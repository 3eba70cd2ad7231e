package app.core

/** A named scale step (e.g. a density bucket) and the factor sizes are multiplied by for it. */
class ScaleKey(@JvmField val name: String, @JvmField val factor: Float) {
    override fun toString(): String = "ScaleKey($name=$factor)"
}
