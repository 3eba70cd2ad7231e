package app.core

/** A message of a protocol-buffer schema. */
interface ProtoMessage
