package app.core

/** Makes the ad managers that load and show the app's ads. */
interface AdManagerFactory
