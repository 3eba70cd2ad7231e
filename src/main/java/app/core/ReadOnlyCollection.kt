package app.core

/**
 * The base of the app's read-only collections (see [ReadOnlyList2]): membership, emptiness and
 * text come from [iterator] and [size]. The constructor's argument is not used.
 */
abstract class ReadOnlyCollection(@Suppress("UNUSED_PARAMETER") unused: Int) : AbstractCollection<Any?>()
