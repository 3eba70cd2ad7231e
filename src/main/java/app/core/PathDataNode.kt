package app.core

/** One command of a vector path: its [type] letter and its numeric [params]. */
class PathDataNode(@JvmField var type: Char, @JvmField val params: FloatArray) {
    constructor(other: PathDataNode) : this(other.type, other.params.copyOf())

    companion object {
        /** A deep copy of the path commands [source] (null stays null). */
        @JvmStatic
        fun deepCopyPath(source: Array<PathDataNode>?): Array<PathDataNode>? =
            source?.let { nodes -> Array(nodes.size) { PathDataNode(nodes[it]) } }

        /**
         * Whether two paths have the same commands with the same parameter counts, so one can be
         * copied into the other in place.
         */
        @JvmStatic
        fun hasSamePathShape(from: Array<PathDataNode>?, to: Array<PathDataNode>?): Boolean {
            if (from == null || to == null || from.size != to.size) {
                return false
            }
            for (i in from.indices) {
                if (from[i].type != to[i].type || from[i].params.size != to[i].params.size) {
                    return false
                }
            }
            return true
        }
    }
}
