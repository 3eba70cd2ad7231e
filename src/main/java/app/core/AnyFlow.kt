package app.core

import kotlinx.coroutines.flow.Flow

/** A flow of values of any type, for the callbacks that serve as a flow without a type argument. */
interface AnyFlow : Flow<Any?>
