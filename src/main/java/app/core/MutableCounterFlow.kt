/*
 * An Int shared flow whose value is the newest buffered element. addDelta reads the value and
 * emits value plus delta under the instance lock, so two adds cannot read the same old value.
 */
package app.core

class MutableCounterFlow : BufferedSharedFlow, ValueFlow<Int> {

    /**
     * The index head + bufferSize - 1 points at the last slot. The !! throws if no buffer exists
     * yet.
     */
    private fun get_value(): Int =
        (SharedFlowBuffers.elementAt(buffer!!, replayIndex + (head() + bufferSize - replayIndex).toInt() - 1L) as Number).toInt()

    fun addDelta(delta: Int) {
        synchronized(this) {
            tryEmit(get_value() + delta)
        }
    }

    override val value: Int
        get() {
            synchronized(this) {
                return get_value()
            }
        }

    constructor(replay: Int, bufferCapacity: Int, extraBufferCapacity: Int) : super(replay, bufferCapacity, extraBufferCapacity)
}
