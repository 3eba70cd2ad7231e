package app.core

/** The location repository under the name the push code reads the user's place through. */
object WireLocation {
    @JvmStatic
    fun get(): LocationRepository = Analytics.locationRepository()
}
