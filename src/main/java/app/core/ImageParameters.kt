package app.core

/** The extra values of an image request that take part in its memory cache key. */
typealias ImageParameters = coil.request.Parameters

/** The request's parameters by key, as the parameters hold them. */
val ImageParameters.entries: Set<Map.Entry<String, coil.request.Parameters.Entry>>
    get() = toMap().entries
