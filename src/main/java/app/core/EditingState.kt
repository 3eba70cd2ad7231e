package app.core

/** A list state in edit mode, where rows are selected for removal instead of opened. */
interface EditingState
