package app.core

import androidx.collection.ArrayMap

/** A small map kept in arrays (an ArrayMap of any keys and values), made with a first capacity. */
open class IndexedMap(capacity: Int) : ArrayMap<Any?, Any?>(capacity)
