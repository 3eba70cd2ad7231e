package app.core

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason

/** How many events of one log source were dropped for one reason. */
class DroppedEvent(@JvmField val eventsDroppedCount: Long, @JvmField val reason: Reason)
