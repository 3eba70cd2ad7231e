/*
 * A two-state suspend lambda that runs a caller's transform on MutablePreferences and then marks
 * the returned preferences frozen. create builds a fresh instance holding the preferences in
 * value, and invoke creates one and starts it. State 0 calls the transform and returns
 * COROUTINE_SUSPENDED if it suspends. State 1 handles the resumption and takes the transform's
 * output from result. Both paths end by setting the frozen flag on what the transform returned.
 */
package app.core

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation as Continuation2

class PreferenceUpdater(
    val invocation: Function2<MutablePreferences, Continuation2<Any?>, Any?>,
    completion: Continuation2<Unit>?,
) : SuspendLambda(2, completion), Function2<MutablePreferences, Continuation2<Unit>, Any?> {

    @JvmField
    var label = 0

    @JvmField
    var value: Any? = null

    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<*> {
        val updater = PreferenceUpdater(invocation, completion as Continuation2<Unit>?)
        updater.value = value
        return updater
    }

    override fun invoke(preferences: MutablePreferences, completion: Continuation2<Unit>): Any? {
        return (create(preferences, completion) as PreferenceUpdater)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any {
        val transformed: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // label is advanced before the call, so a resumption after suspension enters
                // branch 1 instead of running the transform again.
                label = 1
                transformed = invocation.invoke(value as MutablePreferences, this)
                if (transformed === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            1 -> {
                ResultChecks.throwOnFailure(result)
                transformed = result
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        val updated = transformed as MutablePreferences
        // Freeze the edited preferences
        (updated.frozen.value as AtomicBoolean).set(true)
        return updated
    }
}
