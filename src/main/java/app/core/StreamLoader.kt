package app.core

import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri

/**
 * Kind 0 loads "file:///android_asset/..." uris from the app's assets through [fetchers]. Built
 * from Resources, it loads resource ids: each id becomes its "android.resource://" uri, which the
 * uri loader taken from the registry loads.
 */
class StreamLoader private constructor(
    private val kind: Int,
    private val assets: AssetManager?,
    private val fetchers: AssetFetcherSource?,
    private val resources: Resources?,
    private val uriLoader: Loader?
) : Loader {

    constructor(kind: Int, assets: AssetManager, fetchers: AssetFetcherSource) :
        this(kind, assets, fetchers, null, null)

    constructor(resources: Resources, uriLoader: Any) : this(RESOURCES, null, null, resources, uriLoader as Loader)

    override fun handles(model: Any): Boolean = when (kind) {
        RESOURCES -> model is Int
        else -> model is Uri && model.scheme == "file" && model.pathSegments.firstOrNull() == "android_asset"
    }

    override fun fetcherFor(model: Any): Fetcher? {
        if (!handles(model)) return null
        return when (kind) {
            RESOURCES -> {
                val res = resources!!
                val id = model as Int
                // An id the resources don't know loads nothing.
                val uri = try {
                    Uri.parse(
                        "android.resource://" + res.getResourcePackageName(id) + '/' +
                            res.getResourceTypeName(id) + '/' + res.getResourceEntryName(id)
                    )
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                if (uriLoader!!.handles(uri)) uriLoader.fetcherFor(uri) else null
            }
            // The path inside the assets follows "/android_asset/".
            else -> fetchers!!.buildFetcher(assets!!, (model as Uri).pathSegments.drop(1).joinToString("/"))
        }
    }

    companion object {
        private const val RESOURCES = -1
    }
}

/** The same loader, under the name the file-descriptor registration uses. */
typealias AssetResourceLoader = StreamLoader
