package app.core

import java.util.Collections

/** List helpers of the image requests. */
object ListUtil {
    /** A copy of [list] that can't be changed. */
    @JvmStatic
    fun <T> toImmutableList(list: List<T>): List<T> = Collections.unmodifiableList(ArrayList(list))
}
