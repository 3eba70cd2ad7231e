package app.core

/** Thrown when a value reaches a branch that none of its known cases covers. */
class IllegalStateFailure(val kind: Int) : IllegalStateException("Unexpected state (case $kind)")
