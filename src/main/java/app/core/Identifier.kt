package app.core

/** The id of one run of a piece of background work: its work spec and generation. */
typealias Identifier = WorkGenerationalId
