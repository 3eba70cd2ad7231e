package app.core

/** The location guide's permission-settings result goes to [CallbackDispatcher] kind 2. */
typealias GuideResultCallback = CallbackDispatcher
