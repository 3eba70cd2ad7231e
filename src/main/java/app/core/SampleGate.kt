package app.core

/**
 * Decides whether this process's sessions are sampled, that is, reported at all.
 */
interface SampleGate
