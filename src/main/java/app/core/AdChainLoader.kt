package app.core

/** Loads a request's chain: [prepare] wires the ads, then [start] starts their loads. */
interface AdChainLoader {
    fun prepare()

    fun start()

    fun currentLoadListener(): AdLoadListener
}
