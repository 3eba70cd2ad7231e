package app.core

/** Builds the platform loader of one ad platform for a request; registered with the SDK by platform id. */
interface AdPlatformCreator {
    fun create(adManager: AdLoader3, config: AdLoadConfig): Any?
}
