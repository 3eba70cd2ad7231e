/*
 * Has no members; its constructor only accepts a nullable marker.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class EmptyCompanion(marker: DefaultConstructorMarker?)
