package app.core

/** Firebase's lazy provider of a dependency, under the name the session components use. */
typealias DependencyProvider = com.google.firebase.inject.Provider<*>
