package app.core

/** The log line builders under the name the sign-out code uses. */
typealias LogMessages = LogUtils
