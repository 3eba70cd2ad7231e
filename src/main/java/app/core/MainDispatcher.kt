package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The main-thread dispatcher, as workers name it. */
object MainDispatcher {
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
}

/** The same holder under the name the click coroutines use. */
typealias MainDispatcherHolder = MainDispatcher

typealias MainDispatchers = MainDispatcher
