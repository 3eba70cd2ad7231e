package app.core

import android.adservices.topics.GetTopicsRequest

/**
 * Builds platform topics requests carrying the ads SDK name.
 */
object TopicsRequestBuilderUtil {
    @JvmStatic
    fun newBuilder(): GetTopicsRequest.Builder = GetTopicsRequest.Builder()

    @JvmStatic
    fun configure(builder: GetTopicsRequest.Builder): GetTopicsRequest.Builder =
        builder.setAdsSdkName(TopicsRequest.ADS_SDK_NAME)
}
