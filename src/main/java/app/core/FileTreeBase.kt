package app.core

import java.io.File

/**
 * A directory on the walk's stack whose files come one by one from [nextFile]; null once it has no
 * more. [root] is the directory itself.
 */
abstract class FileTreeBase(rootDir: File) : WalkState(rootDir) {

    @get:JvmName("rootFile")
    val root: File get() = rootDir

    abstract fun nextFile(): File?

    override fun getRoot(): File? = nextFile()
}
