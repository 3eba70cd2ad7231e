package app.core

/** A drop or take over another sequence: its [LimitingSequence.sequence] and item count. */
typealias CountedSequence = LimitingSequence<*>
