package app.core

import android.net.Uri
import java.time.Instant

/**
 * Which measurement registrations to delete: those of the given domains and origins in a time
 * range.
 */
class DeletionRequest(
    val deletionMode: Int,
    val matchBehavior: Int,
    val start: Instant = Instant.MIN,
    val end: Instant = Instant.MAX,
    val domainUris: List<Uri> = emptyList(),
    val originUris: List<Uri> = emptyList(),
)
