package app.core

/**
 * Thrown where a call that never returns (collecting an endless shared flow) came back after all;
 * kind tells the places apart.
 */
class CoroutineError(val kind: Int) : IllegalStateException("A call that never returns came back (kind $kind)")
