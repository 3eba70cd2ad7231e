package app.core

/** Names what a subscription is bound to. */
class SubscriptionConfig(val target: Any?)
