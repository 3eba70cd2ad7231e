package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

// Empty holder built through Kotlin's synthetic default-argument marker.
class ConstructorMarker(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
