package app.core

/** A LiveData that re-runs a Room query whenever the tables it reads are invalidated. */
typealias DatabaseLiveData = androidx.room.RoomTrackingLiveData<Any?>
