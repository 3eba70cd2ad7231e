// Stands in for jk0, the R8 name of the bidding kit's remote auction record.
package app.core

/** An auction kept for the remote notifier: a its id, b the server url, c the notification data. */
class jk0(@JvmField val a: String, @JvmField val b: String, @JvmField val c: Any?)
