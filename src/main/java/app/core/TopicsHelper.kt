/*
 * Adapts topic requests and responses for TopicsManager, with variant deciding which steps
 * override the base. Variants 0, 1, 2 and 4 build their own request, only 0 and 2 map the response
 * themselves, and every other case falls back to TopicsManagerBase.
 */
package app.core

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager

class TopicsHelper(manager: TopicsManager, @JvmField val variant: Int) : TopicsManagerBase(manager) {

    override fun buildRequest(request: TopicsRequest): GetTopicsRequest {
        return when (variant) {
            0, 1, 2, 4 -> {
                // Of the incoming request, only shouldRecordObservation is copied onto the
                // builder.
                TopicsRequestBuilderUtil.configure(TopicsRequestBuilderUtil.newBuilder())
                    .setShouldRecordObservation(request.shouldRecordObservation)
                    .build()
            }
            else -> super.buildRequest(request)
        }
    }

    override fun convertResponse(response: GetTopicsResponse): TopicsResult {
        return when (variant) {
            0, 2 -> TopicsResponseMapper.toResult(response)
            else -> super.convertResponse(response)
        }
    }
}
