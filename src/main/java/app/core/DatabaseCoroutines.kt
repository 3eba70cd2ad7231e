package app.core

/** The name some DAO callers give RoomCoroutines. */
typealias DatabaseCoroutines = RoomCoroutines
