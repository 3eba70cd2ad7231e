/*
 * Walks one directory level for a tree iterator. The directory is listed lazily on the first
 * nextFile call, and the iterator's walkConfig callbacks are applied for enter, failure and leave.
 */
package app.core

import java.io.File

class FileTreeWalker(val treeIterator: FileTreeIterator, rootDir: File) :
    FileTreeBase(rootDir) {

    var finished = false
    var children: Array<File>? = null
    var childIndex = 0
    var listingFailed = false

    // Returns the children first, then the directory itself, then null
    override fun nextFile(): File? {
        val config = treeIterator.walkConfig
        val failed = this.listingFailed
        val dir = this.root
        if (!failed && this.children == null) {
            val onEnter = config.onEnter
            // A refused directory yields null before anything is listed, so neither its children
            // nor the directory itself are returned.
            if (onEnter != null && !onEnter(dir)) {
                return null
            }
            this.children = dir.listFiles()
            if (this.children == null) {
                val onFail = config.onFail
                onFail?.invoke(dir, FileLocation(this.root, null, "Cannot list files in a directory"))
                this.listingFailed = true
            }
        }
        val list = this.children
        if (list != null) {
            val index = this.childIndex
            if (index < list.size) {
                val files = this.children!!
                val result = files[this.childIndex]
                this.childIndex = index + 1
                return result
            }
        }
        // Example: a directory with children a and b returns a, b, the directory, then null with
        // onLeave invoked; a failed listing skips straight to the directory.
        if (!this.finished) {
            this.finished = true
            return dir
        }
        val onLeave = config.onLeave
        onLeave?.invoke(dir)
        return null
    }
}
