// Stands in for xC, the R8 name of okio's FileSystem (members under their R8 names: a appendingSink,
// b atomicMove, c createDirectories, d createDirectory, e delete, h list, j metadataOrNull,
// k openReadOnly, l openReadWrite, m sink, n source).
package app.core

import okio.FileHandle
import okio.Sink
import okio.Source

abstract class xC {
    abstract fun a(file: Sd0): Sink

    abstract fun b(source: Sd0, target: Sd0)

    /** Creates [dir] and every missing directory above it, the topmost first. */
    open fun c(dir: Sd0) {
        val missing = ArrayDeque<Sd0>()
        var current: Sd0? = dir
        while (current != null && j(current) == null) {
            missing.addFirst(current)
            current = current.c()
        }
        for (path in missing) d(path)
    }

    abstract fun d(dir: Sd0)

    abstract fun e(path: Sd0)

    abstract fun h(dir: Sd0): List<Sd0>

    abstract fun j(path: Sd0): gu?

    abstract fun k(file: Sd0): FileHandle

    abstract fun l(file: Sd0): FileHandle

    abstract fun m(file: Sd0): Sink

    abstract fun n(file: Sd0): Source
}
