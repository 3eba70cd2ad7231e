package app.core

/** A show task of one feed page: what it shows goes through [source]'s queue, activity and dialogs. */
class CallbackBase(@JvmField val source: ItemSource)
