package app.core

/** A library's name and version, as a registrar publishes it for the user agent. */
abstract class LibraryVersionInfo {
    abstract val libraryName: String

    abstract val version: String
}
