package com.lanbelor.ads.config.db

import app.core.AdsDatabaseOpenDelegate
import app.core.DaoHolder
import app.core.DatabaseStatement
import app.core.EntityInsertAdapter
import app.core.EntityUpdateAdapter
import app.core.SystemInfoHelper
import app.core.As
import app.core.MP
import app.core.fi
import app.core.gv
import app.core.uw0

class AdsDatabase_Impl : AdsDatabase() {
    /**
     * Volatile so a DAO published inside the lock is seen fully by threads that read the field
     * without it.
     */
    @Volatile
    @JvmField
    var limitPlatformDao: SystemInfoHelper? = null

    @Volatile
    @JvmField
    var impressionInfoDao: DaoHolder? = null

    public override fun e(config: As): uw0 {
        val _openCallback: gv = gv(config, AdsDatabaseOpenDelegate(this), "13720760aacd6ea76419207f48733d9c", "4659e45ff7777d585fd9ecfd5456d59a")
        val _sqliteConfig: fi = fi(config.a, config.b, _openCallback, false, false)
        return config.c.a(_sqliteConfig)
    }

    public override fun d(): MP = MP(this, HashMap(0), HashMap(0), "limit_platforms", "AdImpressionInfo")

    public override fun impressionInfoDao(): DaoHolder {
        // Double-checked locking: the second null check under the lock makes racing threads share
        // one DAO instead of each building their own.
        return this.impressionInfoDao ?: synchronized(this) {
            this.impressionInfoDao ?: DaoHolder(0).also {
                it.database = this
                it.insertAdapter = EntityInsertAdapter(this, 0)
                it.updateAdapter = EntityUpdateAdapter(this, 0)
                this.impressionInfoDao = it
            }
        }
    }

    public override fun limitPlatformDao(): SystemInfoHelper = this.limitPlatformDao ?: synchronized(this) {
        this.limitPlatformDao ?: SystemInfoHelper().also {
            it.database = this
            it.insertAdapter = EntityInsertAdapter(this, 3)
            it.updateAdapter = EntityUpdateAdapter(this, 1)
            it.statement = DatabaseStatement(this, 2)
            // Published only after every member is set, so no thread sees a half-built DAO.
            this.limitPlatformDao = it
        }
    }
}
