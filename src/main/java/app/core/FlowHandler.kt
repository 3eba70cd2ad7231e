package app.core

/** A combine body, under the name the combined sources are built with. */
typealias FlowHandler = TransformBlock
