package app.core

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted as WhileSubscribedPolicy

/**
 * Maps the subscriber count to sharing commands: START while someone is subscribed, otherwise
 * STOP after 5 seconds and finally a replay cache reset.
 */
class LifecycleEmitter(
    @JvmField val owner: WhileSubscribedPolicy
) {

    suspend operator fun invoke(collector: FlowCollector<SharingCommand>, uiCount: Int) {
        if (uiCount > 0) {
            collector.emit(SharingCommand.START)
            return
        }
        // With no subscribers, STOP follows after 5 s. The reset waits Long.MAX_VALUE ms, so in
        // practice it is never reached.
        DelayHelper.delay(5000L)
        collector.emit(SharingCommand.STOP)
        DelayHelper.delay(Long.MAX_VALUE)
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
