package app.core

/** Where the start of one ad platform's SDK stands. A failed start may be tried again. */
enum class InitState {
    NONE,
    INITIALIZING,
    INITIALIZED,
    FAILED
}
