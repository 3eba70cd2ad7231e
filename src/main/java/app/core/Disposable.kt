package app.core

/**
 * Marks a listener that the ad and UI SDKs hold only while their own object lives; it adds no
 * member to implement.
 */
interface Disposable
