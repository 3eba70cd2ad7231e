/*
 * Declares a class whose constructor takes a DefaultConstructorMarker and keeps nothing.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorMarkerHolder(marker: DefaultConstructorMarker)
