package app.core

/** The user-agent holder is [AppUtils2]; these callers know it under other names. */
typealias UserAgentProvider = AppUtils2

typealias UserAgents = AppUtils2
