package app.core

/** The insertion adapter of a DAO, under the name the crash-event store builds it by. */
typealias StoryEventsHelper = TaskWrapper
