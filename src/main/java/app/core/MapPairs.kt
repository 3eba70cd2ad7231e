package app.core

/** The entries of the map as pairs, in its iteration order. */
fun <K, V> Map<K, V>.toPairList(): List<Pair<K, V>> = toList()
