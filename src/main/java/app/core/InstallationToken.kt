package app.core

/** The auth token of this app installation, as Firebase Installations gives it. */
typealias InstallationToken = com.google.firebase.installations.InstallationTokenResult
