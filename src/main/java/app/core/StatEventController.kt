package app.core

import com.renrafen.lib.statistical.event.control.EventController

/**
 * The event filter the Firebase and ThinkingData sinks share: every event the app reports goes
 * out, so both sinks receive the same events.
 */
class StatEventController : EventController {
    override fun isAllowed(eventName: String?): Boolean = true
}
