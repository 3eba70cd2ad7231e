package app.core

/** A factory that builds a component on each get(), as the dependency graph asks for it. */
typealias ComponentProvider = ValueProvider

/** A factory whose get() builds a new value (a map, a scope, ...) on every call. */
typealias MapFactory = ValueProvider

/** The app singleton whose settings hold the device language, as the weather refresh reaches it. */
typealias LocaleHolder = Analytics

/** The converter that turns an OkHttp response into the value a call hands its listener. */
typealias Resultable = BodyConverter
