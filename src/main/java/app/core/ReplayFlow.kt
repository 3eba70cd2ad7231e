package app.core

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A shared flow keeping the last [replay] values, with room for [bufferCapacity] values in all
 * (replay included), and an overflow strategy numbered from 1 (see [TextUtil.overflowOf]).
 */
class ReplayFlow(replay: Int, bufferCapacity: Int, onBufferOverflow: Int) :
    MutableSharedFlow<Any?> by MutableSharedFlow(replay, bufferCapacity - replay, TextUtil.overflowOf(onBufferOverflow))
