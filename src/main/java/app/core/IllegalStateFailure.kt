package app.core

/** Thrown when a value reaches a branch that none of its known cases covers. */
class IllegalStateFailure(val kind: Int) : IllegalStateException("Unexpected state (case $kind)")
/**
 * Thrown where a list item or a screen state is of none of the kinds the code handles; kind tells
 * the places apart (0 for a branch that no value may reach).
 */
class IllegalStateFailure(val kind: Int) : IllegalStateException("Unexpected item or state (kind $kind)")
