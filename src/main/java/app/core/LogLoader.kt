package app.core

import com.elteren.news.radar.log.LogcatActivity
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The block LogcatActivity launches: every page the viewer opens is listed (a folder: its files,
 * folders first, by name; a file: its lines), titled with its name, and the share action is offered
 * only while a file is shown. [binding] and [completion] are the compiled call's extra slots,
 * unused.
 */
fun LogLoader(
    activity: LogcatActivity,
    adapter: LogcatAdapter,
    binding: HourlyForecastBinding?,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    val viewModel = activity.viewModel.value as LogcatViewModel
    viewModel.pageState.collect { page ->
        if (page == null) return@collect
        val file = page.file
        val rows: List<LogcatItemUiState> = withContext(Dispatchers.IO) {
            if (file.isDirectory) {
                file.listFiles().orEmpty()
                    .sortedWith(compareBy<File>({ !it.isDirectory }, { it.name }))
                    .map { FileItemUiState(it) }
            } else if (file.isFile) {
                file.readLines().map { TextItemUiState(it) }
            } else {
                emptyList()
            }
        }
        activity.title = file.name
        activity.logFile = if (file.isFile) file else null
        activity.shareEnabled = file.isFile
        activity.invalidateOptionsMenu()
        adapter.asyncListDiffer.submitList(rows)
    }
}
