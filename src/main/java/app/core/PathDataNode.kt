package app.core

/** One command of a vector path: its [type] letter and its numeric [params]. */
class PathDataNode(@JvmField var type: Char, @JvmField val params: FloatArray) {
    constructor(other: PathDataNode) : this(other.type, other.params.copyOf())
}
