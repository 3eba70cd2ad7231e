package app.core

/** A record with no fields yet: the instance a reader starts from before filling it. */
class EmptyRecord
