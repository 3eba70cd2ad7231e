package app.core

/**
 * 延迟 100ms 后关闭 holder 持有的 Activity，并清空引用
 */
class FinishActivityAction(private val holder: ActivityHolder) {

    suspend fun run() {
        // Waits 100 ms before finishing.
        DelayHelper.delay(100)
        holder.activity?.finish()
        // The reference is cleared after finishing so the holder no longer keeps a finished
        // Activity.
        holder.activity = null
    }

}
