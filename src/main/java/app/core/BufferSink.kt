package app.core

/** Something bytes are written into (the sink side of a buffer); BaseWrapper is one. */
interface BufferSink
