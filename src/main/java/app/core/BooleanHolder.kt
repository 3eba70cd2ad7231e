package app.core

/** A flag one callback sets for the code that handed it over. */
class BooleanHolder(@JvmField var value: Boolean = false)
