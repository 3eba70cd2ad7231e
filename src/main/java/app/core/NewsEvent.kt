package app.core

/** A news push that was acted on: its push [code] (null for none) and the [action] taken. */
class NewsEvent(val code: String?, val action: PushChannel2)
