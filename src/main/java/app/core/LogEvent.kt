package app.core

/** slf4j's recorded logging event, kept by the recording logger until its real logger exists. */
typealias LogEvent = org.slf4j.event.SubstituteLoggingEvent

/** slf4j's stand-in logger that hands calls on to the real one once it is bound. */
typealias DelegatingLogger = org.slf4j.helpers.SubstituteLogger
