package app.core

/** The drawable and keyboard helpers, which AppUtils3 holds. */
typealias ColorUtils = AppUtils3
