package app.core

import android.content.res.AssetManager

/** Makes the fetcher of an asset path. */
interface AssetFetcherSource {
    fun buildFetcher(manager: AssetManager, path: String): Fetcher
}

typealias AssetFetcherFactory = AssetFetcherSource
