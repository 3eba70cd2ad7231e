/*
 * Flattens the following view model's channel types and sources into the list for display and
 * stores it in sourceItems. Each type adds a header item, and types with bgType 1 also add their
 * matching sources. If nothing is added, the list holds one empty-state item whose action reloads
 * the sources.
 */
package app.core

import info.garlalix.news.model.NewsSource

class SourceListBuilder(
    private val viewModel: FollowingViewModel,
) {

    fun build(): Boolean {
        val result = mutableListOf<DiffItem>()

        viewModel.channelTypes.forEach { type ->
            result += FeedItemN(
                bigTypeId = type.bigTypeId,
                tagId = type.id,
                tagName = type.title,
                bgType =  type.bgType
            )

            if (type.bgType == 1) {
                // A source goes under a type only when both its tagId and its tagCategoryId match,
                // and each one is added as its own copy.
                viewModel.sources
                    .filter { source: NewsSource ->
                        source.tagId == type.id &&
                                source.tagCategoryId == type.bigTypeId
                    }
                    .forEach { source ->
                        result += FeedItemB(source.copy())
                    }
            }
        }

        if (result.isEmpty()) {
            result += EmptyUiState {
                viewModel.getSources(
                    (viewModel.mutableFlow.value.channelData as? FlowState.Success)?.data?.data?.userid
                        ?: ""
                )
            }
        }

        viewModel.sourceItems.value = result
        return true
    }
}
