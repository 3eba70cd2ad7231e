package info.garlalix.location.datasource.local

import app.core.AdHelper
import app.core.LocationOpenDelegate
import app.core.TaskWrapper
import app.core.VersionedMigration
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import app.core.As
import app.core.MP
import app.core.fi
import app.core.gv
import app.core.s30
import app.core.uw0

@Suppress("ClassName")
class LocationDatabase_Impl : LocationDatabase() {
    @Volatile
    var _locationDao: AdHelper? = null

    override fun e(config: As): uw0 {
        val _callback: gv =
            gv(config, LocationOpenDelegate(this), "a7afbab2385ffb44694444be6a66b60b", "af0aa57ef5bb7e51f831ffb38ae98c38")
        val _sqliteConfig: fi = fi(
            config.a,
            config.b,
            _callback,
            false,
            false
        )
        return config.c.a(_sqliteConfig)
    }

    override fun d(): MP {
        val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
        val _viewTables: MutableMap<String, MutableSet<String>> =
            HashMap<String, MutableSet<String>>(0)
        // Only LocationEntity is tracked; there are no shadow or view tables.
        return MP(
            this, _shadowTablesMap, _viewTables, "LocationEntity"
        )
    }

    override fun i(): Map<Class<out Any?>, List<Class<out Any?>>> {
        val _typeConvertersMap: MutableMap<Class<out Any?>, List<Class<out Any?>>> =
            HashMap<Class<out Any?>, List<Class<out Any?>>>()
        // AdHelper is registered with an empty type-converter list.
        _typeConvertersMap.put(AdHelper::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    override fun h(): Set<Class<*>> {
        val _autoMigrationSpecsSet: MutableSet<Class<*>> =
            HashSet<Class<*>>()
        return _autoMigrationSpecsSet
    }

    override fun f(autoMigrationSpecs: Map<*, *>): List<s30> {
        // The migration list is fixed and built the same way on every call.
        val _autoMigrations: List<s30> = Arrays.asList<s30>(VersionedMigration(1, 2, 11))
        return _autoMigrations
    }

    /**
     * Double-checked locking: the volatile read is the lock-free fast path. The second null check
     * under the lock stops two threads from each building a DAO.
     */
    override fun locationDao(): AdHelper {
        if (_locationDao != null) {
            return _locationDao!!
        } else {
            synchronized(this) {
                if (this._locationDao == null) {
                    val dao = AdHelper()
                    // Fields are set before the volatile write publishes the DAO, so no thread
                    // sees it half-built.
                    dao.database = this
                    dao.Controller = TaskWrapper(this, 4)
                    this._locationDao = dao
                }
                return this._locationDao!!
            }
        }
    }
}
