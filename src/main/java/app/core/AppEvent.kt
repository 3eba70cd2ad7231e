package app.core

/** An event the app's event handlers (AppUtils.handleEvent) receive. */
interface AppEvent
