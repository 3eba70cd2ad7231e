package app.core

import androidx.recyclerview.widget.AsyncListDiffer

/** Notes in the debug log how many rows the log viewer shows after each change. */
class ListChangeListener(private val adapter: LogcatAdapter) : AsyncListDiffer.ListListener<LogcatItemUiState> {
    override fun onCurrentListChanged(previousList: MutableList<LogcatItemUiState>, currentList: MutableList<LogcatItemUiState>) {
        DebugLog.log("logcat rows: ${previousList.size} -> ${currentList.size} (${adapter.itemCount})")
    }
}
