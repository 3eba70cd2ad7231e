package app.core

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.appevents.codeless.ViewIndexer

/** Builds the request that uploads a screen's view tree for indexing. */
object IndexingRequestFactory {
    @JvmStatic
    fun create(tree: String, token: AccessToken?, appId: String): GraphRequest? =
        ViewIndexer.buildAppIndexingRequest(tree, token, appId, "app_indexing")
}
