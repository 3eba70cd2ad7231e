/*
 * Implements one FlowCollector whose emit branches on kind, an integer fixed at construction. Each
 * branch casts source, target and every incoming value to the types it expects, so a wrong pairing
 * fails with ClassCastException on the first emit. Kind 0 reduces comment events into a
 * MutableStateFlow of FeedState and updates comment counters on the view model. Kinds 1 to 3
 * forward, capture or act on values inside an outer flow operator. Kinds 4, 6, 8, 9 and the
 * fallback turn a FeedState into the list handed to a downstream collector, adding placeholder,
 * footer, error or no-result entries. Kinds 5 and 7 apply such a list to a fragment's views and
 * list handler.
 */
package app.core

import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.news.datasource.network.model.NetworkComment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref
import app.core.FeedSourceRetry as FeedItemN
import app.core.ReadListRetry as ListEmitter

// Flow collector whose behaviour is selected by [kind]; [source] and [target] depend on it.
class FeedReducerCollector(
    val kind: Int,
    val source: Any?,
    val target: Any?
) : FlowCollector<Any?> {
    /**
     * Each call handles one upstream value in the branch for kind; it suspends only where a branch
     * calls a suspending predicate, action or another collector's emit.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0: source is the state flow being reduced and target is the view model that
                // owns it; value must be a FeedEvent, whose news and comment are used by every
                // event type below.
                val flow = source as MutableStateFlow<FeedState>
                val event = value as FeedEvent
                // Snapshot read before reducing: the new items are derived from this snapshot,
                // while the state variant written at the end is read again from the flow.
                val current = flow.value
                val news = event.news
                val comment = event.comment

                // The when over event.type has no else, so it yields an item list for each
                // EventType, or current.items unchanged when target is neither SummaryViewModel
                // nor CommentViewModel.
                val updatedItems = when (event.type) {
                    EventType.ADD -> {
                        if (target is SummaryViewModel) {
                            // Works on a copy, so the list inside the current state is not mutated
                            // in place.
                            val items = ArrayList(current.items as List<CommentItem>)

                            // Roots, and any comment arriving while the list is empty, go in at
                            // the top; a reply to a listed comment only bumps its parent's reply
                            // count.
                            if (items.isEmpty() || comment.isRootComment()) {
                                // Reuses the news of the first listed item so all entries share
                                // it; falls back to the event's news only when the list is empty.
                                val targetNews = items.firstOrNull()?.news ?: news
                                // Duplicate guard: an ADD for an id already listed leaves the list
                                // as it is, so a repeated event cannot insert twice.
                                val existingItem = items.find { it.comment.id == comment.id }

                                if (existingItem == null) {
                                    items.add(0, CommentItem(comment, targetNews))
                                }
                                items
                            } else {
                                // Reply case: only the item whose comment id equals parentId
                                // changes, with replyCount raised by one, e.g. 2 to 3; if no
                                // parent is listed, an unchanged copy is returned.
                                items.map { item ->
                                    if (item.comment.id == comment.parentId) {
                                        item.copy(
                                            comment = item.comment.copy(
                                                replyCount = item.comment.replyCount + 1
                                            )
                                        )
                                    } else item
                                }.toMutableList()
                            }
                        } else if (target is CommentViewModel) {
                            // The total counter rises by one for every ADD, root or reply, before
                            // the list is touched.
                            target.countFlow.value = target.countFlow.value + 1

                            // Null or empty query uses the full thread list; otherwise the new
                            // comment is placed just after the first entry.
                            if (target.query.isNullOrEmpty()) {
                                val items = ArrayList(current.items as List<CommentItem>)

                                // Root comments are prepended without the duplicate check used in
                                // the SummaryViewModel branch.
                                if (comment.isRootComment()) {
                                    items.add(0, CommentItem(comment, news))
                                    items
                                } else {
                                    items.map { item ->
                                        if (item.comment.id == comment.parentId) {
                                            // The new reply goes first, followed by the parent's
                                            // existing replies, so the newest is on top; a null
                                            // reply list yields a single-element list.
                                            val replies = ArrayList<NetworkComment>()
                                            replies.add(comment)

                                            item.comment.reply?.let { replies.addAll(it) }

                                            item.copy(
                                                comment = item.comment.copy(
                                                    replyCount = item.comment.replyCount + 1,
                                                    reply = replies
                                                )
                                            )
                                        } else item
                                    }.toMutableList()
                                }
                            } else {
                                val items = ArrayList(current.items as List<CommentItem>)

                                // Inserting at index 1 keeps the existing first entry in place:
                                // for [A, B] the result is [A, new, B]; an empty list gets the
                                // comment at index 0.
                                items.add(if (items.isNotEmpty()) 1 else 0, CommentItem(comment, news))
                                items
                            }
                        } else current.items
                    }

                    // DELETE: for SummaryViewModel the list is reloaded instead of edited.
                    EventType.DELETE -> {
                        if (target is SummaryViewModel) {
                            // The return after reload(false) means this emit writes nothing to
                            // flow.
                            target.reload(false)
                            return
                        } else if (target is CommentViewModel) {
                            // Deleting a root also removes its replies from the total, floored at
                            // zero. A count of 10 minus a root with 3 replies gives 6, and a reply
                            // alone gives 9. A count of 2 minus a root with 3 replies gives 0.
                            val currentCount = target.countFlow.value
                            target.countFlow.value =
                                if (comment.isRootComment()) Math.max(0, currentCount - (comment.replyCount + 1)) else Math.max(0, currentCount - 1)

                            if (target.query.isNullOrEmpty()) {
                                // Root: drop the top-level item with that id; reply: edit its
                                // parent item instead.
                                if (comment.isRootComment()) {
                                    (current.items as List<CommentItem>).filterNot { it.comment.id == comment.id }
                                } else {
                                    (current.items as List<CommentItem>).map { item ->
                                        if (item.comment.id == comment.parentId) {
                                            // The reply is removed from the parent's loaded
                                            // replies; a null reply list stays null while
                                            // replyCount still falls by one, never below zero.
                                            val remainingReplies = item.comment.reply?.filterNot { it.id == comment.id }?.toMutableList()

                                            item.copy(
                                                comment = item.comment.copy(
                                                    replyCount = Math.max(item.comment.replyCount - 1, 0),
                                                    reply = remainingReplies
                                                )
                                            )
                                        } else item
                                    }
                                }
                            } else {
                                // With a query set, deleting a root clears the whole list, and
                                // deleting a reply removes only a top-level item with the same id.
                                if (comment.isRootComment()) {
                                    emptyList()
                                } else {
                                    (current.items as List<CommentItem>).filterNot { it.comment.id == comment.id }
                                }
                            }
                        } else current.items
                    }

                    // Only the item with the same id whose liked flag differs is touched, so a
                    // repeated event with an unchanged flag leaves the list as it was.
                    EventType.LIKE_CHANGE -> {
                        // Apply the new like state and adjust the like count
                        (current.items as List<CommentItem>).map { item ->
                            if (item.comment.id == comment.id && item.comment.liked != comment.liked) {
                                // Writes go to a copy, so the comment held by the old state keeps
                                // its values.
                                val updated = item.comment.copy()
                                updated.liked = comment.liked
                                // Liking adds one, so 5 becomes 6; unliking subtracts one when the
                                // count is above zero; unliking at zero takes the count carried by
                                // the event.
                                if (updated.liked) {
                                    updated.likeCount++
                                } else if (updated.likeCount > 0) {
                                    updated.likeCount--
                                } else {
                                    updated.likeCount = comment.likeCount
                                }

                                item.copy(comment = updated)
                            } else item
                        }
                    }
                }

                // The state is re-read and its own variant copied with the new items, keeping its
                // other fields; the when has no else, so these four types cover every FeedState.
                val updatedState = when (val latest = flow.value) {
                    is BookmarkLoaded -> latest.copy(items = updatedItems)
                    is DataList -> latest.copy(items = updatedItems)
                    is EmptyResult -> latest.copy(items = updatedItems)
                    is ListData -> latest.copy(items = updatedItems)
                }

                // Assigning value publishes the new state to the flow's collectors; StateFlow
                // skips the update when it equals the previous value.
                flow.value = updatedState
            }

            1 -> {
                // Kind 1: forwards values while the suspending predicate holds; the first failing
                // value is not forwarded and instead throws CollectionException carrying this
                // collector, ending the emit.
                val predicate = source as SuspendAction2<Any?, Boolean>
                val collector = target as FlowCollector<Any?>

                if (predicate(value)) {
                    collector.emit(value)
                } else {
                    throw CollectionException(this)
                }
            }

            2 -> {
                // Kind 2: non-matching values are ignored; the first match is stored in the shared
                // reference, then CollectionException carrying this collector is thrown to break
                // out of collection.
                val predicate = source as suspend (Any?) -> Boolean
                val reference = target as Ref.ObjectRef<Any?>

                if (predicate(value)) {
                    reference.element = value

                    throw CollectionException(this)
                }
            }

            3 -> {
                // Kind 3: runs the action on each value and only then passes the same value
                // downstream, so the action completes before the downstream collector sees it.
                val snapshot = value
                val collector = source as FlowCollector<Any?>
                val action = target as suspend (Any?) -> Any?
                action(snapshot)

                collector.emit(snapshot)
            }

            4 -> {
                // Kind 4: maps each FeedState to the list emitted to outputFlow, wrapping the
                // ReadViewModel2 in ListEmitter for error entries.
                val outputFlow = source as FlowCollector<List<Any?>>
                val viewModel = target as ReadViewModel2
                val state = value as FeedState
                when (state) {
                    is DataList -> {
                        // DataList always yields an empty list, whatever items it holds.
                        outputFlow.emit(emptyList())
                    }
                    is ListData -> {
                        val baseItems = state.items
                        val finalItems = state.items

                        // An empty ListData becomes the single entry ItemEqualityComparator
                        // instead of an empty list.
                        if (baseItems.isEmpty()) {
                            outputFlow.emit(listOf(ItemEqualityComparator))
                        } else {
                            // With hasMore, IdentityItemCallback is appended as an extra last
                            // element, so three items emit four entries.
                            if (state.hasMore) {
                                val loadingFooter = IdentityItemCallback
                                val listWithLoadingFooter = finalItems + loadingFooter

                                outputFlow.emit(listWithLoadingFooter)
                            } else {
                                outputFlow.emit(finalItems)
                            }
                        }
                    }
                    is BookmarkLoaded -> {
                        val baseItems = state.items
                        val finalItems = state.items

                        // An empty BookmarkLoaded becomes one ErrorUiState; ListEmitter gets 0
                        // here and 1 for EmptyResult, which is the only difference between the two
                        // error entries.
                        if (baseItems.isEmpty()) {
                            val errorItem = listOf(ErrorUiState(ListEmitter(viewModel, 0)))

                            outputFlow.emit(errorItem)
                        } else {
                            outputFlow.emit(finalItems)
                        }
                    }
                    is EmptyResult -> {
                        val finalItems = state.items

                        // EmptyResult is decided by its hasItems flag, not by whether items is
                        // empty.
                        if (!state.hasItems) {
                            val errorItem = listOf(ErrorUiState(ListEmitter(viewModel, 1)))

                            outputFlow.emit(errorItem)
                        } else {
                            outputFlow.emit(finalItems)
                        }
                    }
                }
            }

            5 -> {
                // Kind 5: applies an emitted list to the fragment; a list led by
                // SearchNoResultState shows the empty view instead of the list.
                val thisFragment = source as NewsResultFragment
                val parentHandler = target as ListHandlerB
                val items = value as List<Any?>

                if (items.isNotEmpty()) {
                    val firstItem = items[0]

                    if (firstItem is SearchNoResultState) {
                        // On first use emptyBinding is null and the stub is inflated; afterwards
                        // the existing view is made visible. The recycler becomes INVISIBLE,
                        // keeping its layout space. emptyBinding is then read again to set the
                        // word, which throws UninitializedPropertyAccessException if it is still
                        // null.
                        if (thisFragment.emptyBinding != null) {
                            (thisFragment.binding.recyclerView as RecyclerView).visibility = View.INVISIBLE
                            (thisFragment.emptyBinding
                                ?: throw UninitializedPropertyAccessException("lateinit property emptyBinding has not been initialized"))
                                .root.visibility = View.VISIBLE
                        } else {
                            (thisFragment.binding.emptyStub as ViewStub).inflate()
                            (thisFragment.binding.recyclerView as RecyclerView).visibility = View.INVISIBLE
                        }

                        (thisFragment.emptyBinding
                            ?: throw UninitializedPropertyAccessException("lateinit property emptyBinding has not been initialized"))
                            .wordText.text = firstItem.word
                    } else {
                        // Any other list goes through showList and then to the handler.
                        thisFragment.showList()
                        parentHandler.submitItems(items)
                    }
                } else {
                    // An empty list follows the same path, so the handler also receives empty
                    // lists.
                    thisFragment.showList()
                    parentHandler.submitItems(items)
                }
            }

            6 -> {
                // Kind 6: same mapping as kind 4, with BookmarkViewModel wrapped in ListEmitterB
                // for the error entries.
                val outputFlow = source as FlowCollector<List<Any?>>
                val viewModel = target as BookmarkViewModel
                val state = value as FeedState
                when (state) {
                    is DataList -> {
                        outputFlow.emit(emptyList())
                    }
                    is ListData -> {
                        val baseItems = state.items
                        val finalItems = state.items

                        if (baseItems.isEmpty()) {
                            outputFlow.emit(listOf(ItemEqualityComparator))
                        } else {
                            if (state.hasMore) {
                                val loadingFooter = IdentityItemCallback
                                val listWithLoadingFooter = finalItems + loadingFooter

                                outputFlow.emit(listWithLoadingFooter)
                            } else {
                                outputFlow.emit(finalItems)
                            }
                        }
                    }
                    is BookmarkLoaded -> {
                        val baseItems = state.items
                        val finalItems = state.items

                        if (baseItems.isEmpty()) {
                            val errorItem = listOf(ErrorUiState(ListEmitterB(viewModel, 0)))

                            outputFlow.emit(errorItem)
                        } else {
                            outputFlow.emit(finalItems)
                        }
                    }
                    is EmptyResult -> {
                        val finalItems = state.items

                        if (!state.hasItems) {
                            val errorItem = listOf(ErrorUiState(ListEmitterB(viewModel, 1)))

                            outputFlow.emit(errorItem)
                        } else {
                            outputFlow.emit(finalItems)
                        }
                    }
                }
            }

            7 -> {
                // Kind 7: same view handling as kind 5, for FeedViewB and FeedViewHandler.
                val thisFragment = source as FeedViewB
                val parentHandler = target as FeedViewHandler
                val items = value as List<Any?>

                if (items.isNotEmpty()) {
                    val firstItem = items[0]

                    if (firstItem is SearchNoResultState) {
                        if (thisFragment.emptyBinding != null) {
                            (thisFragment.binding.recyclerView as RecyclerView).visibility = View.INVISIBLE
                            (thisFragment.emptyBinding
                                ?: throw UninitializedPropertyAccessException("lateinit property emptyBinding has not been initialized"))
                                .root.visibility = View.VISIBLE
                        } else {
                            (thisFragment.binding.emptyStub as ViewStub).inflate()
                            (thisFragment.binding.recyclerView as RecyclerView).visibility = View.INVISIBLE
                        }

                        (thisFragment.emptyBinding
                            ?: throw UninitializedPropertyAccessException("lateinit property emptyBinding has not been initialized"))
                            .wordText.text = firstItem.word
                    } else {
                        thisFragment.showList()
                        parentHandler.submitItems(items)
                    }
                } else {
                    thisFragment.showList()
                    parentHandler.submitItems(items)
                }
            }

            8 -> {
                // Kind 8: same mapping as kind 4, with FeedSource wrapped in FeedItemN for the
                // error entries.
                val outputFlow = source as FlowCollector<List<Any?>>
                val viewModel = target as FeedSource
                val state = value as FeedState
                when (state) {
                    is DataList -> {
                        outputFlow.emit(emptyList())
                    }
                    is ListData -> {
                        val baseItems = state.items
                        val finalItems = state.items

                        if (baseItems.isEmpty()) {
                            outputFlow.emit(listOf(ItemEqualityComparator))
                        } else {
                            if (state.hasMore) {
                                val loadingFooter = IdentityItemCallback
                                val listWithLoadingFooter = finalItems + loadingFooter

                                outputFlow.emit(listWithLoadingFooter)
                            } else {
                                outputFlow.emit(finalItems)
                            }
                        }
                    }
                    is BookmarkLoaded -> {
                        val baseItems = state.items
                        val finalItems = state.items

                        if (baseItems.isEmpty()) {
                            val errorItem = listOf(ErrorUiState(FeedItemN(viewModel, 0)))

                            outputFlow.emit(errorItem)
                        } else {
                            outputFlow.emit(finalItems)
                        }
                    }
                    is EmptyResult -> {
                        val finalItems = state.items

                        if (!state.hasItems) {
                            val errorItem = listOf(ErrorUiState(FeedItemN(viewModel, 1)))

                            outputFlow.emit(errorItem)
                        } else {
                            outputFlow.emit(finalItems)
                        }
                    }
                }
            }

            9 -> {
                val outputFlow = source as FlowCollector<List<Any?>>
                // Kind 9: like kind 4, except that an empty BookmarkLoaded becomes
                // SearchNoResultState with the view model's keyword, which kinds 5 and 7 render as
                // the empty view.
                val viewModel = target as FeedSourceB
                val state = value as FeedState
                when (state) {
                    is DataList -> {
                        outputFlow.emit(emptyList())
                    }
                    is ListData -> {
                        val baseItems = state.items
                        val finalItems = state.items

                        if (baseItems.isEmpty()) {
                            outputFlow.emit(listOf(ItemEqualityComparator))
                        } else {
                            if (state.hasMore) {
                                val loadingFooter = IdentityItemCallback
                                val listWithLoadingFooter = finalItems + loadingFooter

                                outputFlow.emit(listWithLoadingFooter)
                            } else {
                                outputFlow.emit(finalItems)
                            }
                        }
                    }
                    is BookmarkLoaded -> {
                        val baseItems = state.items
                        val finalItems = state.items

                        if (baseItems.isEmpty()) {
                            val noResultState = listOf(SearchNoResultState(viewModel.keyword))

                            outputFlow.emit(noResultState)
                        } else {
                            outputFlow.emit(finalItems)
                        }
                    }
                    is EmptyResult -> {
                        val finalItems = state.items

                        if (!state.hasItems) {
                            // Only EmptyResult yields an error entry in this kind, via
                            // SearchOrRestartAction with argument 0.
                            val errorItem = listOf(ErrorUiState(SearchOrRestartAction(viewModel, 0)))

                            outputFlow.emit(errorItem)
                        } else {
                            outputFlow.emit(finalItems)
                        }
                    }
                }
            }

            else -> {
                // Fallback for every other kind: target is a MutableFlowHolder, and the mapping
                // below differs from the numbered kinds.
                val outputFlow = source as FlowCollector<List<Any?>>
                val viewModel = target as MutableFlowHolder
                val state = value as FeedState
                when (state) {
                    is DataList -> {
                        outputFlow.emit(emptyList())
                    }
                    is ListData -> {
                        // ListData always becomes the single ItemEqualityComparator entry,
                        // whatever items or hasMore it holds.
                        outputFlow.emit(listOf(ItemEqualityComparator))
                    }
                    is BookmarkLoaded -> {
                        val baseItems = state.items

                        // BookmarkLoaded items pass through unchanged, so an empty list is emitted
                        // as empty.
                        outputFlow.emit(baseItems)
                    }
                    is EmptyResult -> {
                        val finalItems = state.items

                        if (!state.hasItems) {
                            // SearchOrRestartAction gets 1 here, against 0 in kind 9.
                            val errorItem = listOf(ErrorUiState(SearchOrRestartAction(viewModel, 1)))

                            outputFlow.emit(errorItem)
                        } else {
                            outputFlow.emit(finalItems)
                        }
                    }
                }
            }
        }
    }
}
