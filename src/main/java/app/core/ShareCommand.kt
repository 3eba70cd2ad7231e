package app.core

/** What a sharing policy tells the shared flow to do: start, stop, or stop and reset its replay. */
typealias ShareCommand = kotlinx.coroutines.flow.SharingCommand
