/*
 * Coroutine body that closes the guide activity. After a first 500 ms wait it checks every 500 ms,
 * and finishes the activity once the deferred state is "fsi" and full-screen intents are usable,
 * or once the attempt counter shared with the caller reaches 20.
 */
package app.core

import com.elteren.news.radar.ui.GuideOpenActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class GuideAutoFinishJob(
    private val activity: GuideOpenActivity,
    private val attempts: Ref.IntRef
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(activity: GuideOpenActivity, attempts: Ref.IntRef, completion: Continuation<*>?) : this(activity, attempts)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        DelayHelper.delay(500L)
        // Polls every 500 ms until the surrounding scope is cancelled
        while (true) {
            if (
                activity.deferredState.value == "fsi" &&
                AppUtils.canUseFullScreenIntent(activity)
            ) {
                activity.finish()
            } else if (attempts.element >= 20) {
                activity.finish()
            }
            attempts.element++
            DelayHelper.delay(500L)
        }
    }
}
