package app.core

/** The lifecycle coroutine scopes under the name the notification rows use. */
typealias LifecycleUtils = LifecycleScopes
