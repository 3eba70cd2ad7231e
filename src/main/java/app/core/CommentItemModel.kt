package app.core

import info.garlalix.news.datasource.network.model.NetworkComment
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One comment as a row shows it: [ownerCheck] is whether the signed-in user wrote it, checked when
 * the row is made.
 */
class CommentItemModel(val comment: NetworkComment) {
    val ownerCheck: MutableStateFlow<Boolean> =
        MutableStateFlow(CommentActionProvider(this, 0).invoke() as Boolean)
}
