package app.core

/** Marks a holder of helper functions that others reach through it. */
interface Delegate
