package app.core

/** Describes a serial schema; used as a cache key. */
interface SchemaDescriptor
