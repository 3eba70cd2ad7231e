package app.core

/**
 * Marks a value the UI renders as one state of a screen or a list row.
 */
interface UiState
