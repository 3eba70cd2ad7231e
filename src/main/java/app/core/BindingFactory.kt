/*
 * Builds view-binding objects from a numeric type code, and for two codes instead acts as a
 * coroutine-context fold step. For most codes the first argument must be a LayoutInflater and the
 * second the parent ViewGroup. The item layout is inflated without attaching, each required child
 * is located through findViewByIdNoName, and the root plus children go into a binding holder.
 * Codes 3 and 12 take an accumulator and a CoroutineContext.Element and return the next
 * accumulator, which suits them to the operation of a fold. Any code outside 0 to 28 gets the
 * summary interactive layout, and arguments of the wrong type fail with ClassCastException.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.CommentTemplateView
import com.elteren.news.radar.ui.widget.NoScrollTextView
import com.elteren.news.radar.ui.widget.SummaryInteractiveView
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

// Looks up a required child view; a missing one fails with its resource name.
private inline fun <reified T : View> View.findViewByIdNoName(id: Int): T {
    // The lookup is delegated and may yield null when no view in this tree carries the id.
    val child: View? = ViewLookup.findChildViewById(id, this)
    // Casting to the nullable T lets a missing view reach the elvis and its named exception, while
    // a found view of the wrong class throws ClassCastException; reified T makes that cast a real
    // runtime check.
    return child as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}

/**
 * Holds only the type code fixed at construction, and the inflating branches keep no state between
 * calls, so one instance can serve any number of invocations.
 */
class BindingFactory(val viewType: Int) : (Any, Any) -> Any {
    /**
     * The return type is Any, so a caller must cast the result to the class matching viewType; p1
     * and p2 are unchecked until the cast in the chosen branch, and a mismatch surfaces there as
     * ClassCastException.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        when (viewType) {
            0 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                // Passing parent with attachToRoot false lets the parent supply layout parameters
                // without adding the view to it; this branch leaves the child lookups to
                // AccessNotificationBinding.bind.
                val view = inflater.inflate(info.garlalix.weather.ui.R.layout.item_access_notification, parent, false)
                return AccessNotificationBinding.bind(view)
            }

            1 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_channel_detail, parent, false)
                // Inside run the inflated root is the receiver, so each bare findViewByIdNoName
                // call searches that tree; arguments are evaluated in order, so the first missing
                // id in the list is the one reported.
                val binding = root.run {
                    ChannelDetailBinding(
                        root as ConstraintLayout,
                        findViewByIdNoName<AppCompatTextView>(R.id.btnFollow),
                        findViewByIdNoName<View>(R.id.infoLine),
                        findViewByIdNoName<AppCompatImageView>(R.id.ivNewsSource),
                        findViewByIdNoName<LinearLayoutCompat>(R.id.llInfo),
                        findViewByIdNoName<ProgressBar>(R.id.progress_bar),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvAbout),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvAboutTitle),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvContact),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvContactTitle),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvNewsSource),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvNewsSourceWebsite)
                    )
                }
                return binding
            }

            2 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_location_city, parent, false)
                val binding = root.run {
                    // Only one child is required here, and the root must be a LinearLayout or the
                    // cast throws.
                    LocationCityBinding(
                        root as LinearLayout,
                        findViewByIdNoName<MaterialTextView>(R.id.item_location_city_tv)
                    )
                }
                return binding
            }

            3 -> {
                val acc = p1 as String
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                // Joins element descriptions with a comma and no leading separator: starting from
                // an empty string, element A gives "A", then element B gives "A, B".
                return if (acc.isEmpty()) element.toString() else acc + ", " + element
            }

            4 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_comment_summary, parent, false)
                val binding = root.run {
                    // These two are looked up first and kept in locals so the unused tvComments
                    // lookup can run before the constructor call without changing argument order.
                    val layoutCommentOne = findViewByIdNoName<CommentTemplateView>(R.id.layoutCommentOne)
                    val layoutCommentTwo = findViewByIdNoName<CommentTemplateView>(R.id.layoutCommentTwo)
                    // Required by the layout, though the binding does not keep it.
                    findViewByIdNoName<AppCompatTextView>(R.id.tvComments)
                    CommentSummaryBinding(
                        root as ConstraintLayout,
                        layoutCommentOne,
                        layoutCommentTwo,
                        findViewByIdNoName<AppCompatTextView>(R.id.tvSeeAll),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvViewAll),
                        findViewByIdNoName<View>(R.id.viewDivider)
                    )
                }
                return binding
            }

            5 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_comment, parent, false)
                val binding = root.run {
                    // Three CommentTemplateView slots are filled, one for the comment and two for
                    // replies, each required to exist in the layout.
                    CommentBinding(
                        root as ConstraintLayout,
                        findViewByIdNoName<CommentTemplateView>(R.id.layoutCommentOne),
                        findViewByIdNoName<CommentTemplateView>(R.id.layoutReplyOne),
                        findViewByIdNoName<CommentTemplateView>(R.id.layoutReplyTwo),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvMoreComment),
                        findViewByIdNoName<View>(R.id.viewBottomMargin),
                        findViewByIdNoName<View>(R.id.viewDivider),
                        findViewByIdNoName<View>(R.id.viewReplyBg)
                    )
                }
                return binding
            }

            6 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                // Inflate is a platform call, so its result is checked here; a null root fails
                // with the message rootView before the cast can run.
                val root = inflater.inflate(R.layout.item_comment_loading, parent, false)
                    ?: throw NullPointerException("rootView")
                // The root itself is the shimmer layout and no children are looked up.
                return LoadingBinding(root as ShimmerFrameLayout, 0)
            }

            7 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_comment_error, parent, false)
                val binding = root.run {
                    // The root must be a LinearLayoutCompat; both text views are required.
                    CommentErrorBinding(
                        root as LinearLayoutCompat,
                        findViewByIdNoName<AppCompatTextView>(R.id.tvDesc),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvRefresh)
                    )
                }
                return binding
            }

            8 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_comment_empty, parent, false)
                    ?: throw NullPointerException("rootView")
                // Same pattern as the loading branch, with the root expected to be a FrameLayout
                // and no child lookups.
                return CommentEmptyBinding(root as FrameLayout, 0)
            }

            9 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_comment_summary_no_comment, parent, false)
                val binding = root.run {
                    // Lookups whose results are discarded still throw when the view is absent, so
                    // a layout lacking any of these ids fails at inflation instead of later.
                    findViewByIdNoName<AppCompatImageView>(R.id.ivNoMessage)
                    val layoutLeaveComment = findViewByIdNoName<FrameLayout>(R.id.layoutLeaveComment)
                    findViewByIdNoName<AppCompatTextView>(R.id.tvComments)
                    findViewByIdNoName<AppCompatTextView>(R.id.tvLeaveComment)
                    findViewByIdNoName<AppCompatTextView>(R.id.tvNoComment)
                    findViewByIdNoName<AppCompatTextView>(R.id.tvYourOption)
                    // Only layoutLeaveComment and viewBg are passed on; the other lookups in this
                    // block serve only as presence checks.
                    CommentSummaryNoCommentBinding(
                        root as ConstraintLayout,
                        layoutLeaveComment,
                        findViewByIdNoName<View>(R.id.viewBg)
                    )
                }
                return binding
            }

            10 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_comment_reply, parent, false)
                val binding = root.run {
                    // A reply row binds a single CommentTemplateView under the id
                    // layoutCommentOne, the same id used by the full comment row.
                    CommentReplyBinding(
                        root as ConstraintLayout,
                        findViewByIdNoName<CommentTemplateView>(R.id.layoutCommentOne)
                    )
                }
                return binding
            }

            11 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_comment_reply_news, parent, false)
                val binding = root.run {
                    // All four children are required, including the video flag image.
                    CommentReplyNewsBinding(
                        root as ConstraintLayout,
                        findViewByIdNoName<AppCompatImageView>(R.id.ivNewsImg),
                        findViewByIdNoName<AppCompatImageView>(R.id.ivVideoFlag),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvNewsTitle),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvPublishTime)
                    )
                }
                return binding
            }

            12 -> {
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Adds the element to the context, always keeping the interceptor last.
                val removed = acc.minusKey(element.key)
                // An empty result means the context was empty or held only this key, so the
                // element alone is the new context.
                if (removed === EmptyCoroutineContext) return element
                // With no interceptor present plain addition is enough; this also covers an
                // element that is itself the interceptor, since minusKey already dropped the old
                // one.
                val interceptor = removed[ContinuationInterceptor] ?: return removed + element
                // Example: acc is a Job plus a dispatcher D and element is a CoroutineName N;
                // removed keeps both, interceptor is D, left is the Job, and the result is Job + N
                // + D.
                val left = removed.minusKey(ContinuationInterceptor)
                // When the interceptor was the only other entry, left is empty and is skipped so
                // the result is just element followed by the interceptor.
                return if (left === EmptyCoroutineContext) element + interceptor
                else left + element + interceptor
            }

            13 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_location_empty, parent, false)
                // This branch returns the value of run directly; empty_tip_tv is checked for
                // presence but not kept.
                return root.run {
                    findViewByIdNoName<TextView>(R.id.empty_tip_tv)
                    LocationEmptyBinding(
                        root as LinearLayout,
                        findViewByIdNoName<EditText>(R.id.etCity),
                        findViewByIdNoName<ImageView>(R.id.ivClear),
                        findViewByIdNoName<android.widget.TextView>(R.id.tvSubmit)
                    )
                }
            }

            14 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                // Codes 14, 16 and 19 all return the result of this same call.
                return ItemBinding.inflate(inflater, parent)
            }

            15 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_location_loading, parent, false)
                    ?: throw NullPointerException("rootView")
                // Same shape as the comment loading branch, but the root must be a LinearLayout
                // and 1 is passed where that branch passes 0.
                return LoadingBinding(root as LinearLayout, 1)
            }

            16 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                return ItemBinding.inflate(inflater, parent)
            }

            17 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_explore_channel_top, parent, false)
                val binding = root.run {
                    // The root must be a FrameLayout holding the expand icon and title.
                    ExploreChannelTopBinding(
                        root as FrameLayout,
                        findViewByIdNoName<AppCompatImageView>(R.id.ivExpand),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvTitle)
                    )
                }
                return binding
            }

            18 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_explore_channel_type, parent, false)
                    ?: throw NullPointerException("rootView")
                // The inflated root is itself the text view, so the binding wraps it with no
                // lookups.
                return ExploreChannelTypeBinding(root as AppCompatTextView)
            }

            19 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                return ItemBinding.inflate(inflater, parent)
            }

            20 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_following_channel_top, parent, false)
                val binding = root.run {
                    // Like the explore header but with only a title view required.
                    FollowingChannelTopBinding(
                        root as FrameLayout,
                        findViewByIdNoName<AppCompatTextView>(R.id.tvTitle)
                    )
                }
                return binding
            }

            21 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_summary_free_short_tv, parent, false)
                val binding = root.run {
                    // The nested run makes this subtree the receiver, so the lookups inside search
                    // only under free_short_default; that scoping is what tells apart the
                    // ivBookmark, ivClose, ivPlay and ivShortTvImg ids that repeat in both
                    // subtrees.
                    val defaultHolder = findViewByIdNoName<View>(R.id.free_short_default).run {
                        val ivBookmark = findViewByIdNoName<ImageView>(R.id.ivBookmark)
                        val ivClose = findViewByIdNoName<ImageView>(R.id.ivClose)
                        findViewByIdNoName<ImageView>(R.id.ivPlay)
                        findViewByIdNoName<ImageView>(R.id.ivShortTvImg)
                        // Only bookmark and close are passed on, upcast to Any; ivPlay and
                        // ivShortTvImg are presence checks only in this subtree.
                        BottomNavHolder(
                            (this as ConstraintLayout) as ViewGroup,
                            ivBookmark as Any,
                            ivClose as Any,
                            13
                        )
                    }
                    // The same ids are resolved again under free_short_new, giving distinct view
                    // instances; this subtree also must contain the three short_tv text views.
                    val newContent = findViewByIdNoName<View>(R.id.free_short_new).run {
                        val ivBookmark = findViewByIdNoName<ImageView>(R.id.ivBookmark)
                        val ivClose = findViewByIdNoName<ImageView>(R.id.ivClose)
                        findViewByIdNoName<ImageView>(R.id.ivPlay)
                        val ivShortTvImg = findViewByIdNoName<ImageView>(R.id.ivShortTvImg)
                        val content = findViewByIdNoName<TextView>(R.id.short_tv_content)
                        val subtitle = findViewByIdNoName<TextView>(R.id.short_tv_subtitle)
                        findViewByIdNoName<TextView>(R.id.short_tv_title)
                        ContentBinding(
                            this as ConstraintLayout,
                            ivBookmark,
                            ivClose,
                            ivShortTvImg,
                            content,
                            subtitle
                        )
                    }
                    // The outer root must be a FrameLayout; both sub-results were built first, so
                    // a missing view in either subtree throws before this constructor runs.
                    NewsBinding(root as FrameLayout, defaultHolder, newContent)
                }
                return binding
            }

            22 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_location_gps, parent, false)
                val binding = root.run {
                    // The cast ConstraintLayout is passed in both of the first two constructor
                    // slots, so those two fields refer to the same view.
                    val layout = root as ConstraintLayout
                    val descView = findViewByIdNoName<MaterialTextView>(R.id.item_location_desc_tv)
                    findViewByIdNoName<AppCompatImageView>(R.id.item_location_icon_iv)
                    // The icon lookup above is a presence check only; the progress indicator and
                    // both state images are required and kept.
                    LocationGpsBinding(
                        layout,
                        layout,
                        descView,
                        findViewByIdNoName<CircularProgressIndicator>(R.id.item_location_loading_progressbar),
                        findViewByIdNoName<AppCompatImageView>(R.id.ivNoPermission),
                        findViewByIdNoName<AppCompatImageView>(R.id.ivPositioning)
                    )
                }
                return binding
            }

            23 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_summary_header, parent, false)
                val binding = root.run {
                    // Twelve views are required, including the follow progress bar and the custom
                    // NoScrollTextView for the summary.
                    NewsItemHolder(
                        root as ConstraintLayout,
                        findViewByIdNoName<AppCompatImageView>(R.id.ivNewsImg),
                        findViewByIdNoName<AppCompatImageView>(R.id.ivNewsSource),
                        findViewByIdNoName<AppCompatImageView>(R.id.ivVideoFlag),
                        findViewByIdNoName<ProgressBar>(R.id.pbFollowLoading),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvFollow),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvNewsSource),
                        findViewByIdNoName<NoScrollTextView>(R.id.tvNewsSummary),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvNewsTitle),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvPublishTime),
                        findViewByIdNoName<AppCompatTextView>(R.id.tvReadFull),
                        findViewByIdNoName<View>(R.id.viewShadow)
                    )
                }
                return binding
            }

            24 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_history_city, parent, false)
                val binding = root.run {
                    // Same shape as the location city branch, binding one MaterialTextView under a
                    // LinearLayout root.
                    HistoryCityBinding(
                        root as LinearLayout,
                        findViewByIdNoName<com.google.android.material.textview.MaterialTextView>(R.id.item_location_city_tv)
                    )
                }
                return binding
            }

            25 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                return ContentBinding2.inflate(inflater, parent)
            }

            26 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                // Codes 26 and 27 both return the result of this same call.
                return WeatherHeaderBinding.inflate(inflater, parent)
            }

            27 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                return WeatherHeaderBinding.inflate(inflater, parent)
            }

            28 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_hot_news_list, parent, false)
                val binding = root.run {
                    // Five children are required, among them the top index text view and the video
                    // flag image.
                    HotNewsItemBinding(
                        root as ConstraintLayout,
                        findViewByIdNoName<ImageView>(R.id.hot_news_item_icon),
                        findViewByIdNoName<TextView>(R.id.hot_news_item_source_tv),
                        findViewByIdNoName<TextView>(R.id.hot_news_item_top_index),
                        findViewByIdNoName<TextView>(R.id.hot_news_items_title),
                        findViewByIdNoName<AppCompatImageView>(R.id.ivVideoFlag)
                    )
                }
                return binding
            }

            else -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                // Every unlisted code, negative ones included, lands here; as in the other
                // root-only branches, a null inflation fails with the message rootView.
                val root = inflater.inflate(R.layout.item_summary_interactive, parent, false)
                    ?: throw NullPointerException("rootView")
                // The root must itself be a SummaryInteractiveView, and no child lookups are made.
                return SummaryInteractiveBinding(root as SummaryInteractiveView)
            }
        }
    }
}
