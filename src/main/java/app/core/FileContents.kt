package app.core

import java.io.File

/** Reads whole files as text. */
object FileContents {
    /** The text of [file] in UTF-8. */
    @JvmStatic
    fun read(file: File): String = file.readText()

    @JvmStatic
    fun readText(file: File): String = read(file)
}
