// Stands in for oU and mU, the R8 names of androidx.lifecycle's Lifecycle (b is its current state) and Lifecycle.State.
package app.core

import androidx.lifecycle.Lifecycle

typealias oU = Lifecycle

typealias mU = Lifecycle.State

fun oU.b(): mU = currentState
