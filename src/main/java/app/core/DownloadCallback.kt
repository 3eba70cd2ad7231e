package app.core

import java.io.File

/**
 * Told the local file a download was written to.
 */
interface DownloadCallback {
    fun install(file: File)
}
