package app.core

/** The log list adapter under the name its row holders keep it. */
typealias LogcatAdapter2 = LogcatAdapter
