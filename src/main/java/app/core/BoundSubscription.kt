package app.core

/** A subscription of [source] bound to [target]. */
class BoundSubscription(val target: Any?, val source: SubscriptionSource)
