/*
 * Fetches ad topics from the platform TopicsManager as a suspend call. getTopics builds the
 * request with buildRequest, suspends until the manager's callback fires, then maps the response
 * through convertResponse. Both hooks are open, so subclasses can change the request or the
 * result.
 */
package app.core

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import android.os.OutcomeReceiver
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks the platform TopicsManager for topics: [buildRequest] turns a [TopicsRequest] into the
 * platform request and [convertResponse] turns the platform response into a [TopicsResult].
 */
open class TopicsManagerBase(val manager: TopicsManager) {

    /**
     * The incoming request's fields are not read. Every platform request carries only the ads SDK
     * name.
     */
    open fun buildRequest(request: TopicsRequest): GetTopicsRequest =
        GetTopicsRequest.Builder().setAdsSdkName(TopicsRequest.ADS_SDK_NAME).build()

    open fun convertResponse(response: GetTopicsResponse): TopicsResult =
        TopicsResponseMapper.toResult(response)

    open suspend fun getTopics(request: TopicsRequest): TopicsResult {
        // The Runnable::run executor runs the callback on whatever thread the platform delivers
        // it, and resuming from there continues the coroutine.
        val response = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            manager.getTopics(
                buildRequest(request),
                Runnable::run,
                object : OutcomeReceiver<GetTopicsResponse, Exception> {
                    override fun onResult(result: GetTopicsResponse) {
                        continuation.resume(result)
                    }

                    // A platform error is thrown out of getTopics, so convertResponse is skipped.
                    override fun onError(error: Exception) {
                        continuation.resumeWithException(error)
                    }
                }
            )
        }
        return convertResponse(response)
    }
}
