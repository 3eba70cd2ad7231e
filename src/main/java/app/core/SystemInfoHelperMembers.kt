// Stands in for the R8 short names of the LIMIT_PLATFORMS DAO's fields: a its database, b its insertion adapter, c its deletion adapter.
package app.core

val SystemInfoHelper.a: Any? get() = database

val SystemInfoHelper.b: Any? get() = dao

val SystemInfoHelper.c: Any? get() = extra
