package app.core

/** Told when the urls stored under a key were loaded. */
interface Repository {
    fun onLoaded(key: String, urls: List<String>)
}
