package app.core

/** An object used only as a lock. */
class LockObject
