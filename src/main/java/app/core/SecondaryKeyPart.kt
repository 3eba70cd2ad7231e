package app.core

/** The second part of a [TrackingKey]; parts compare by equals and hashCode. */
interface SecondaryKeyPart
