package app.core

/**
 * A step of a feed view model's content flow, as ContentFlowLambda builds it: [kind] is the step
 * (3 for a content value), [owner] the feed's view model and [value] what the flow handed on. The
 * callers only build it and hand it on; it does nothing by itself.
 */
class FeedTask(
    @JvmField val kind: Int,
    @JvmField val owner: FeedViewModel,
    @JvmField val value: Any?,
)
