/*
 * Appends one timestamped line to a per-day log file under the logger's directory, creating the
 * directory and the file when they are missing. LogWriteTask wraps this write as a coroutine
 * block.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import java.io.File
import java.io.IOException
import java.util.Date

internal class FileLogWriter(private val logger: FileLogger, private val message: String) {
    fun write() {
        val baseDir = logger.logDir
        if (!baseDir.exists()) {
            baseDir.mkdir()
        }
        val now = logger.dateFormat.format(Date())
        // The first ten characters of the formatted time name the file. With a format starting
        // like yyyy-MM-dd, all entries from one day share one file, and a formatted string shorter
        // than ten characters throws here.
        val fileName = now.substring(0, 10) + ".log"
        val logFile = File(baseDir, fileName)
        try {
            if (!logFile.exists()) {
                logFile.createNewFile()
            }
            val entry = "$now $message\n"
            FileUtils.append(logFile, entry)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
internal fun LogWriteTask(logger: FileLogger, message: String, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { FileLogWriter(logger, message).write() }
