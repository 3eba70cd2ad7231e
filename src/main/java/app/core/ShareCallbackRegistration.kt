package app.core

/** The one-time registration of the share dialog's result callback (the crash shield's key for it). */
object ShareCallbackRegistration
