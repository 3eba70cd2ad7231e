package app.core

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The DAO of WeatherDatabase; WeatherDatabase_Impl sets database and the insert adapter. */
class WeatherDao {
    lateinit var database: RoomDatabase

    /** The insert adapter of ForecastSnapshot (TaskWrapper kind 30). */
    lateinit var taskWrapper: TaskWrapper

    /** The stored forecast nearest to (lat, lon), now and after every change of the table. */
    fun getWeather(lat: Double, lon: Double): Flow<ForecastSnapshot?> {
        val statement = RoomStatement.acquire(4, SELECT_NEAREST)
        statement.bindDouble(1, lat)
        statement.bindDouble(2, lat)
        statement.bindDouble(3, lon)
        statement.bindDouble(4, lon)
        return CoroutinesRoom.createFlow(database, false, arrayOf("ForecastSnapshot"), RoomQueryCallable(6, this, statement))
            .map { it as ForecastSnapshot? }
    }

    /** Stores the snapshot, replacing the one of the same place. */
    suspend fun save(snapshot: ForecastSnapshot) {
        CoroutinesRoom.execute(database, true, RoomQueryCallable(5, this, snapshot))
    }

    companion object {
        private const val SELECT_NEAREST = "SELECT * FROM ForecastSnapshot " +
            "ORDER BY (lat - ?) * (lat - ?) + (lon - ?) * (lon - ?) LIMIT 1"
    }
}
