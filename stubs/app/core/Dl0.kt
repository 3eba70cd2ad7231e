// Stands in for Dl0, the R8 name of Retrofit's Response: the OkHttp response [a] and its converted body [b].
package app.core

class Dl0(@JvmField val a: okhttp3.Response, @JvmField val b: Any?)
