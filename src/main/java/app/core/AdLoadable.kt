package app.core

/** An ad request that can be torn down; destroying it stops its loads and callbacks. */
interface AdLoadable {
    fun destroy()
}
