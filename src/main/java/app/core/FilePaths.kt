package app.core

import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath

/** Turns java.io files into okio paths. */
object FilePaths {
    @JvmStatic
    fun toPath(file: File): Path = file.toOkioPath()
}
