package app.core

/**
 * Gives the user agent made of the library versions the components published ([versions]) and
 * those registered at run time in [registrar] (a [MultiTypeWrapper] of kind 0, whose delegate is
 * the set of registered versions): each "name/version", separated by spaces.
 */
class UserAgentPublisher(
    private val versions: Set<LibraryVersionInfo>,
    private val registrar: MultiTypeWrapper?,
) : com.google.firebase.platforminfo.UserAgentPublisher {

    override fun getUserAgent(): String {
        val published = join(versions)
        val registered = registeredVersions()
        if (registered.isEmpty()) return published
        return published + " " + join(registered)
    }

    private fun registeredVersions(): Set<LibraryVersionInfo> {
        val set = registrar?.delegate as? MutableSet<*> ?: return emptySet()
        return synchronized(set) { set.filterIsInstance<LibraryVersionInfo>().toSet() }
    }

    private fun join(items: Set<LibraryVersionInfo>): String =
        items.joinToString(" ") { it.libraryName + "/" + it.version }
}
