package app.core

/** A value kept in its holder's key-value store under [key], reading [default] until written. */
class PrefValue<T>(key: String, default: T, flags: Int) : PrefDelegate<T>(key, default, flags)
