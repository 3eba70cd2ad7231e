package app.core

/** The first part of a [TrackingKey]; parts compare by equals and hashCode. */
interface PrimaryKeyPart
