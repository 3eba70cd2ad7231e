package app.core

/** Posted when the full-screen ad of [placementId] was closed on the page the launch came from ([source]). */
data class AdClosedEvent(val placementId: String, val source: PushChannel2)
