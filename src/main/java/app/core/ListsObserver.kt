package app.core

/** Told when the three lists it watches were replaced. */
interface ListsObserver {
    fun onListsChanged(first: List<Any?>, second: List<Any?>, third: List<Any?>)
}
