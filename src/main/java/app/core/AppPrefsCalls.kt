package app.core

/** The delay in seconds the test page sets (0 to 120), kept under its own name like the other settings. */
var AppPrefs.testDelay: Int
    get() = getValue(0, "testDelay") as Int
    set(value) = putValue(value, "testDelay")
