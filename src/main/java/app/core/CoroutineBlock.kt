package app.core

import androidx.work.WorkManager
import com.renrafen.lib.config.GlobalConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Work launched when the privacy consent is refused, by kind: 2 cancels the app's background
 * works (WorkManager), so nothing keeps running after the refusal.
 */
class CoroutineBlock(private val kind: Int) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(kind: Int, completion: Continuation<*>?) : this(kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> WorkManager.getInstance(GlobalConfig.getInstance().globalContext).cancelAllWork()
            else -> throw IllegalArgumentException("CoroutineBlock has no kind $kind")
        }
    }
}
