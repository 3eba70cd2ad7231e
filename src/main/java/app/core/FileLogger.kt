/*
 * Log sink that hands each message at DEBUG level or above to a write task launched on a scope
 * backed by one dedicated thread, so writes leave the caller's thread and run one at a time. Log
 * files belong in the logs folder under the app's files directory.
 */
package app.core

import android.util.Log
import com.elteren.news.radar.App
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * 文件输出日志汇聚器
 */
class FileLogger(
    appContext: App
) : LogSink() {

    val logDir = File(appContext.filesDir, "logs")
    val scope = ChannelFactory.createScope(
        Executors.newSingleThreadExecutor().asCoroutineDispatcher() + LogContextElement()
    )
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * LogWriteTask is cast to a suspend block and receives this sink and the message.
     */
    @Suppress("UNCHECKED_CAST")
    override fun log(priority: Int, tag: String?, message: String) {
        // 只记录DEBUG级别及以上
        if (priority <= Log.VERBOSE) return

        // 在单线程作用域中处理这条日志
        scope.launch(block = LogWriteTask(this, message, null) as suspend CoroutineScope.() -> Unit)
    }
}
