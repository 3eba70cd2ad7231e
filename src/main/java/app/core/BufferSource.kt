package app.core

/** Something bytes are read from (the source side of a buffer); BaseWrapper is one. */
interface BufferSource
