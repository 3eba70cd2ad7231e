/*
 * Sends a volume settings change through the repository and returns a SendResult. Any thrown error
 * is wrapped in ClosedResult.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import com.unity3d.ads.core.data.datasource.VolumeSettingsChange

class VolumeSettingsUpdate(private val repository: FlowCollector3, private val change: VolumeSettingsChange) {

    suspend fun invoke(): SendResult<Unit> {
        // runCatching also catches CancellationException, so a cancellation becomes a ClosedResult
        // as well.
        val result = kotlin.runCatching {
            repository.send(change)
        }
        return SendResult(if (result.isSuccess) Unit else ClosedResult(result.exceptionOrNull()))
    }
}
