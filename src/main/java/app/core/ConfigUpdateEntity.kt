package app.core

/**
 * A row of the config-update table, stored through [ConfigUpdateHolder]'s insert adapter. Its
 * columns are bound by that adapter; the callers read none of them.
 */
open class ConfigUpdateEntity
