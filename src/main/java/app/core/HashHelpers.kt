package app.core

/** Steps of a running hash code. */
object HashHelpers {
    /** Folds [value] into [hash] after multiplying it by [multiplier]. */
    @JvmStatic
    fun addBoolean(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier
}
