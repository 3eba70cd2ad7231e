package app.core

/** The compiled form of a three-argument lambda or function reference over untyped values. */
interface CoroutineFunction : Function3<Any?, Any?, Any?, Any?>
