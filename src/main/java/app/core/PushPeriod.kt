package app.core

/** ONCE tasks run when a scene asks; PERIOD tasks queue their next run after each attempt. */
enum class PushPeriod {
    ONCE,
    PERIOD
}
