package app.core

/**
 * A select clause's target: what a registration reports its outcome to.
 */
interface SelectTarget
