package app.core

import com.elteren.news.radar.log.LogcatActivity

/**
 * Callbacks of the log viewer: kind 0 opens the tapped folder or log file row as the page shown;
 * any other kind handles back, which goes up one folder and closes the viewer at the log folder.
 */
class LogcatCallback(val activity: LogcatActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val item = value as? FileItemUiState ?: return
                val pageState = (activity.viewModel.value as LogcatViewModel).pageState
                val root = pageState.value?.root ?: return
                pageState.value = LogPage(item.file, root)
            }
            else -> activity.onSupportNavigateUp()
        }
    }
}
