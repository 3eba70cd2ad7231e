package app.core

/** A producer that flow values are handed to. */
interface ProducerHandle
