/*
 * A stateless class whose constructor accepts, but does not keep, a nullable
 * DefaultConstructorMarker.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultArgsMarker(marker: DefaultConstructorMarker?)
