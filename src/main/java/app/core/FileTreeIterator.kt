package app.core

import java.io.File
import java.io.IOException

/**
 * Walks the file tree under a start file top-down: a directory comes before its children. The
 * callbacks of [walkConfig] decide whether a directory is entered and hear when one is left or
 * cannot be listed.
 */
class FileTreeIterator(@JvmField val walkConfig: Config, start: File) : AbstractIterator<File>() {

    /** The walk's callbacks; each may be null. */
    class Config(
        @JvmField val onEnter: ((File) -> Boolean)? = null,
        @JvmField val onLeave: ((File) -> Unit)? = null,
        @JvmField val onFail: ((File, IOException) -> Unit)? = null,
    )

    private val states = ArrayDeque<WalkState>()

    /** A start that is no directory is yielded once on its own. */
    private var single: File? = null

    init {
        if (start.isDirectory) {
            states.addLast(FileWalkIterator(this, start))
        } else if (start.exists()) {
            single = start
        }
    }

    override fun computeNext() {
        single?.let {
            single = null
            setNext(it)
            return
        }
        while (true) {
            val top = states.lastOrNull()
            if (top == null) {
                done()
                return
            }
            val file = top.getRoot()
            if (file == null) {
                states.removeLast()
                continue
            }
            if (file == top.rootDir || !file.isDirectory) {
                setNext(file)
                return
            }
            states.addLast(FileWalkIterator(this, file))
        }
    }
}
