/*
 * Counts remain down in 10 ms steps and draws the elapsed part of 5000 on the activity's progress
 * bar. When the countdown ends, it calls vm, or reports a false ad result when vm is null.
 */
package app.core

import com.elteren.news.radar.ui.region.NewPrivacyActivity
import app.core.CallbackRegistry.listenerHub
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun progressCountdownCoroutine(
    vm: CountdownTarget?,
    remain: Ref.LongRef,
    activity: NewPrivacyActivity,
    adFlowListener: AdFlowListener,
) {
    listenerHub.tag("zhangsan")
    listenerHub.write("notify -$vm- complete in ${remain.element}")
    while (remain.element > 0) {
        // With remain at 4990, progress is 10.
        activity.binding.progressBar.progress = (5000 - remain.element).toInt()
        delay(10)
        remain.element -= 10
    }
    if (vm == null) {
        adFlowListener.onAdResult(false)
    } else {
        vm.onCountdownEnd()
    }
}
