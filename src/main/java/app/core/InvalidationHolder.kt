package app.core

/** A live query result that reruns its query when its tables change. */
typealias InvalidationHolder = DatabaseLiveData
