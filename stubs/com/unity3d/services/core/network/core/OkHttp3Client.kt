// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.core.network.core

import com.unity3d.services.core.domain.ISDKDispatchers
import okhttp3.OkHttpClient
import okhttp3.Response

/** The SDK's HTTP client: the dispatchers it works on and the OkHttp client it calls through. */
class OkHttp3Client(
    val dispatchers: ISDKDispatchers,
    val client: OkHttpClient,
) {
    /** A finished request: the response and its body, as a file or bytes, when it had one. */
    data class RequestComplete(
        val response: Response,
        val result: Any? = null,
    )
}
