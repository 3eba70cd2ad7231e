package app.core

/** Three values handed to a callback together (the loaded ad, its key and the cache it goes to). */
typealias ValueTriple = Triple<*, *, *>
