package app.core

import java.net.URL

/** Loads a java.net.URL model by handing it, as an ImageUrl, to the ImageUrl loader [urlLoader]. */
class UrlStreamLoader(urlLoader: Any) : Loader, ModelDataLoader {

    private val urlLoader = urlLoader as Loader

    override fun handles(model: Any): Boolean = model is URL

    override fun fetcherFor(model: Any): Fetcher? {
        if (model !is URL) return null
        val imageUrl = ImageUrl(model)
        return if (urlLoader.handles(imageUrl)) urlLoader.fetcherFor(imageUrl) else null
    }
}
