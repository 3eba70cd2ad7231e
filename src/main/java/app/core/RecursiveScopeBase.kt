package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * The scope a deep-recursive function runs in; only this package's implementations build one
 * (the marker is the compiled form of that restricted constructor).
 */
abstract class RecursiveScopeBase(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
