package app.core

/** A registered conversion from [fromClass] to [toClass]. */
class ClassPair(val fromClass: Class<*>, val toClass: Class<*>)
