package app.core

/**
 * The placeholder a flow operator keeps in its value slot for a null value, because null in the
 * slot means that no value is waiting.
 */
@JvmField
val UNDEFINED: Any = Any()
