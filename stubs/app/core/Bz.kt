// Stands in for Bz, the R8 name of Retrofit's call over OkHttp; u is the OkHttp call.
package app.core

class Bz(@JvmField val u: okhttp3.Call)
