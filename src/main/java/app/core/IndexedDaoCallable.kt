package app.core

/** The name the trending dialog gives RoomQueryCallable (kind 3 saves a sponsored story). */
typealias IndexedDaoCallable = RoomQueryCallable
