package app.core

/**
 * Marks the application object: App implements it, so code that holds the application can tell
 * this app's own Application apart from a plain one.
 */
interface AppComponent
