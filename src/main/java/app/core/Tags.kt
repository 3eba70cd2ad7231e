/*
 * Wraps a string-to-string tag map; EMPTY is built from MapUtils.empty().
 */
package app.core

data class Tags(val tags: Map<String, String>) {
    companion object {
        val EMPTY = Tags(MapUtils.empty())
    }
}
