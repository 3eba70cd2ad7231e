// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.core.network.model

/** A request the SDK's HTTP client makes. */
data class HttpRequest(
    val baseURL: String,
    val path: String = "",
    val method: String = "GET",
    val headers: Map<String, List<String>> = emptyMap(),
)
