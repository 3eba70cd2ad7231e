package app.core

import androidx.room.RoomDatabase

/** The name some DAOs give the Room database that built them. */
typealias BaseDatabase = RoomDatabase
