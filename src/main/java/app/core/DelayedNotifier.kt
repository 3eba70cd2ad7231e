/*
 * Suspends via DelayHelper for elapsed.element and logs. It then calls vm.onNotify, or
 * callback.onResult(false) when vm is null.
 */
package app.core

import kotlin.jvm.internal.Ref

/**
 * 延迟通知组件 —— 等待 [elapsed] 指定的时长后通知 [vm]；[vm] 为空时以 false 回调 [callback]。
 */
class DelayedNotifier(
    private val elapsed: Ref.LongRef,
    private val vm: AdCloseListener?,
    private val callback: RegionFirstAdListener
) {

    /**
     * 执行通知流程。
     */
    suspend fun run() {
        DelayHelper.delay(elapsed.element)
        LoggerHolder.logger.tag("kelvor")
        // element is read again here, so the log shows its value after the delay.
        LoggerHolder.logger.e("notify -$vm- complete in ${elapsed.element}")
        if (vm == null) {
            callback.onResult(false)
        } else {
            vm.onNotify()
        }
    }
}
