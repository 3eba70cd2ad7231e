package app.core

/** A crash report waiting in the send queue, under the name the queue's tasks use. */
typealias TaskEntry = QueuedReport
