/*
 * Returns the directory itself first, then its children one per call, and null when done, firing
 * the walk config's enter, failure and leave callbacks along the way.
 */
package app.core

import java.io.File

class FileWalkIterator(private val walk: FileTreeIterator, rootDir: File) :
    WalkState(rootDir) {
    private var visited: Boolean = false

    var files: Array<File>? = null

    var index = 0

    override fun getRoot(): File? {
        val w = walk.walkConfig

        // Children are listed once, on the second call; with three children, calls two to four
        // return them at index 0 to 2, and the fifth fires onLeave and returns null.
        if (visited) {
            val p = files
            if (p != null && index >= p.size) {
                w.onLeave?.invoke(rootDir)

                return null
            }
            if (files == null) {
                files = rootDir.listFiles()
                if (files == null) {
                    w.onFail?.invoke(
                        rootDir,
                        FileLocation(rootDir, reason = "Cannot list files in a directory")
                    )
                }
                if (files.orEmpty().isEmpty()) {
                    w.onLeave?.invoke(rootDir)

                    return null
                } else {
                    return files.orEmpty()[index++]
                }
            } else {
                return files!![index++]
            }
        } else {
            // A missing onEnter counts as true; false skips the directory.
            return if (w.onEnter?.invoke(rootDir) != false) {
                visited = true
                rootDir
            } else {
                null
            }
        }
    }

}
