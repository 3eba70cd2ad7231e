package app.core

/** What a load callback needs to keep a loaded ad: the cache, the key it goes under and the ad. */
class ChannelCardLoaderHolder(
    @JvmField val cache: Any?,
    @JvmField val key: Any?,
    @JvmField val value: Any?
)
