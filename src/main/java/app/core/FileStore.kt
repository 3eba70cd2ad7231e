package app.core

/** Crashlytics' on-disk layout of common and per-session files. */
typealias FileStore = com.google.firebase.crashlytics.internal.persistence.FileStore
