package app.core

/** A property of [owner] kept in its key-value store under [key], [default] until written. */
class PreferenceDelegate<T>(owner: BaseAdWrapper, key: String, default: T) : PrefDelegate<T>(key, default, 0)
