package app.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A stored state that is read again on demand: [readState] reads it, a read in a transaction runs
 * alone ([transactionRunner]), and each state read goes to [stateSink].
 */
abstract class StateSource {

    @JvmField
    val stateSink = Sink()

    private val mutex = Mutex()

    /** Reads the state; [inTransaction] when no other transaction runs meanwhile. */
    abstract suspend fun readState(inTransaction: Boolean): LoadState

    fun transactionRunner(): TransactionRunner = TransactionRunner(mutex)

    /** Where the states read are published. */
    class Sink {
        private val state = MutableStateFlow<LoadState>(LoadState.Waiting)

        val states: StateFlow<LoadState>
            get() = state

        fun publish(value: LoadState) {
            state.value = value
        }
    }

    /** Runs one block at a time. */
    class TransactionRunner(private val mutex: Mutex) {
        suspend fun run(block: suspend () -> Any?): Any? = mutex.withLock { block() }
    }

    companion object {
        @JvmStatic
        suspend fun loadState(source: StateSource, inTransaction: Boolean): LoadState = source.readState(inTransaction)
    }
}
