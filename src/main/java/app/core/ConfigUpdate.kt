package app.core

/**
 * A remote-config change pushed by the server: the keys whose values changed.
 */
class ConfigUpdate(@JvmField val updatedKeys: Set<String>)
