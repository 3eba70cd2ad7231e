/*
 * Saves the given cache time string into the analytics news cache.
 */
package app.core

suspend fun StringSuspendAction(cacheTime: String) {
    val newsCache = Analytics.getNewsCache()
    newsCache.saveNewsCacheTime(cacheTime)
}
