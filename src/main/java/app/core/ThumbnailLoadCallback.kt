package app.core

/** The rounded placeholder a news thumbnail shows while it loads and when it fails. */
typealias ThumbnailLoadCallback = RoundedIconDrawable
