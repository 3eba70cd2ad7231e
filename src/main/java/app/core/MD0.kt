package app.core

/** A repository over the news API client with the two mappers it turns responses with. */
class MD0(
    @JvmField val api: NewsApiClient,
    @JvmField val first: (Any?) -> Any?,
    @JvmField val second: (Any?) -> Any?,
)
