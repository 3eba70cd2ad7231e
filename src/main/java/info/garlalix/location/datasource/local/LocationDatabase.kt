package info.garlalix.location.datasource.local

import app.core.AdHelper
import app.core.dm0

abstract class LocationDatabase : dm0() {
    /**
     * LocationDatabase_Impl builds this DAO once and reuses it.
     */
    abstract fun locationDao(): AdHelper

    companion object {
        @Volatile
        private var instance: LocationDatabase? = null
    }
}
