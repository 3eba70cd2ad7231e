/*
 * Computes one of several lazily needed values for CommentActivity, chosen by type. It can return
 * intent extras, an edit-mode flag, the news item, a factory that builds CommentViewModel, or the
 * list adapter.
 */
package app.core

import app.core.AdapterBindings as DelegateInitializer
import app.core.BindingFactory as ViewBindingFactory
import app.core.CallbackAdapter as ActivityCallback
import com.elteren.news.radar.ui.home.comment.CommentActivity

class CommentLazyProvider(
    private val activity: CommentActivity,
    private val type: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> activity.intent.getStringExtra("from")
            // Only the exact "overview_interactive_edit" source gives true. A null from gives
            // false.
            1 -> activity.from.value == "overview_interactive_edit"
            2 -> activity.intent.readNews()
            3 -> activity.intent.getStringExtra("news_or_comment_id")
            4 -> {
                // These !! assertions throw if from or news is still null. The factory must
                // therefore be requested only after both are set.
                val from = activity.from.value!!
                val news = activity.news.value!!
                val replyName = activity.replyName
                val initializers = arrayListOf(
                    ModelInitializer(CommentViewModel::class.java) {
                        // from, news and replyName are captured when the factory is built, not
                        // when the view model is created.
                        CommentViewModel(from, news, replyName)
                    }
                )
                ModelFactory(*initializers.toTypedArray())
            }
            else -> {
                val replyName = activity.replyName
                // A null or empty replyName gives the plain comment adapter. Otherwise a
                // multi-type adapter is built with a reply header delegate under 4 and a reply
                // item delegate under 22.
                if (replyName.isNullOrEmpty()) {
                    CommentAdapter(ActivityCallback(activity, 7))
                } else {
                    val callback = ActivityCallback(activity, 7)
                    val adapter = ListHandler(null)
                    val delegates = adapter.delegates
                    delegates.register(
                        4,
                        false,
                        BindingDelegate(
                            ViewBindingFactory(11),
                            ItemPredicate(3, 11),
                            DelegateInitializer(15),
                            InflaterProvider.REPLY_HEADER_INFLATER
                        )
                    )
                    delegates.register(
                        22,
                        true,
                        BindingDelegate(
                            ViewBindingFactory(10),
                            ItemPredicate(3, 10),
                            DelegateSetup(callback, 9),
                            InflaterProvider.REPLY_ITEM_INFLATER
                        )
                    )
                    adapter
                }
            }
        }
    }
}
