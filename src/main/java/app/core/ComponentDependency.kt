package app.core

/** What a context-bound component needs besides its context. */
interface ComponentDependency
