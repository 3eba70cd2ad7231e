package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.content.Context
import com.renrafen.lib.config.GlobalConfig

/**

Implements analytics for first app open and sends the first open event
 */

class FirstOpenAnalytics() : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(arity: Int, completion: Continuation<*>?) : this()

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {

        FirstOpenParams.paramKeys
        val context: Context = GlobalConfig.getInstance().getGlobalContext()
        // Network details are gathered on the background dispatcher. Each entry becomes one
        // parameter of the app_first_open event.
        val networkInfo = CoroutineLauncher.runOn(AppDispatchers.background, NetworkInfoCollector(context, null))
        Analytics.tracker().logEvent("app_first_open", *networkInfo.map { (key, value) -> Pair(key, value) }.toTypedArray())

    }
}
