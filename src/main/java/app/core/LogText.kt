package app.core

/** Tagged log-line building, under the name the login helpers use. */
typealias LogText = BuilderAppender
