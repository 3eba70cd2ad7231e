package app.core

import java.io.File

/** Receives a file once it is on disk. */
interface FileCallback {
    fun onFile(file: File)
}
