// Stands in for Sd0, the R8 name of okio's Path (its members under their R8 names: c() is parent).
package app.core

/** A file system path; paths sort by their text. */
class Sd0(@JvmField val path: okio.Path) : Comparable<Sd0> {
    /** The directory holding this path, or null at a root. */
    fun c(): Sd0? = path.parent?.let { Sd0(it) }

    /** The path's text as bytes (okio's Path.bytes, whose R8 name is n). */
    val n: okio.ByteString
        get() = okio.ByteString.Companion.run { path.toString().encodeUtf8() }

    override fun compareTo(other: Sd0): Int = path.compareTo(other.path)

    override fun equals(other: Any?): Boolean = other is Sd0 && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = path.toString()
}
