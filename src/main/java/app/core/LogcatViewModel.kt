package app.core

import androidx.lifecycle.ViewModel
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

/** The log viewer: which page (a folder of the app's log files, or one log file) is shown. */
class LogcatViewModel : ViewModel() {
    private val root = File(Analytics.context().filesDir, "logs")

    /** The page shown; it starts at the log folder. */
    val pageState = MutableStateFlow<LogPage?>(LogPage(root, root))
}

/** A folder or file under the log folder [root]. */
data class LogPage(val file: File, val root: File) {
    /** The folder above this page, or null at the log folder itself. */
    fun parent(): LogPage? {
        if (file == root) return null
        val parentFile = file.parentFile ?: return null
        return LogPage(parentFile, root)
    }
}
