package app.core

/** A factory that builds a component on each get(), as the dependency graph asks for it. */
typealias ComponentProvider = ValueProvider

/** A factory whose get() builds a new value (a map, a scope, ...) on every call. */
typealias MapFactory = ValueProvider

/** The converter that turns an OkHttp response into the value a call hands its listener. */
typealias Resultable = BodyConverter
