/*
 * Routes many unrelated one-argument callbacks through a single function object. The constructor
 * fixes a target and a case number, and each call casts the target and the argument to the types
 * that case expects, then runs that case's body. The cases handle location and notification
 * permission results, back presses, paging at the bottom of a list, view holder binding, and small
 * helpers for element lookup, id filtering and object creation. Every case uses `as` casts, so a
 * case number paired with the wrong target or argument type throws ClassCastException. Besides the
 * targets, the only state written is the shared fields on NewsFeedViewModel in case 25.
 */
package x

import app.core.PushTypeUtils
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.core.GalleryBinding
import app.core.NewsCard
import app.core.NewsFeedViewModel
import app.core.LocationCityBinding
import app.core.MainLayoutBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.follow.ChannelsActivity
import com.elteren.news.radar.ui.follow.FollowingActivity
import com.elteren.news.radar.ui.guide_show.impl_home.AccessNotificationViewTest
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.location.LocationPermissionGuideActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import com.elteren.news.radar.ui.widget.AccessLocationView
import com.elteren.news.radar.ui.widget.AccessNotificationView
import info.garlalix.utils.R as UtilsR
import kotlin.jvm.internal.Ref
import app.core.DelegateViewHolder
import app.core.DimenUtils
import app.core.AdBannerController
import app.core.AdLog
import app.core.Analytics
import app.core.BiddingAnalysis
import app.core.CallbackAdapter
import app.core.CommentViewModel
import app.core.DelegatingHolder
import app.core.InterestListener
import app.core.MentionFragment
import app.core.NotificationAnalytics
import app.core.PushManager
import app.core.ShowDialogAction
import app.core.BidRequestTask as TaskRunnable
import app.core.AuctionBidder
import app.core.WeatherDialogHelper
import app.core.AccessAction as AccessEvent
import app.core.AppExecutors
import app.core.HolderBindAction
import app.core.ReferrerSource as EditLocationSource
import app.core.BindAction
import app.core.ClickAction
import app.core.ContentListener as AvatarItemListener
import app.core.DrawableFactory
import app.core.FeedViewB
import app.core.ItemIdFilter
import app.core.LocationItemActionListener as ItemClickHandler
import app.core.LocationPermissionState as PermissionState
import app.core.NewsItemListener as DelegatingHost
import app.core.RoundCorner
import app.core.ScrollState as LoadEdge
import app.core.StrUtil
import app.core.StyledBindAction
import app.core.StyledBindVariant
import app.core.ContentListener as TagItemListener
import app.core.ViewHelper
import android.util.SparseArray as PositionLookup
import kotlin.collections.AbstractCollection as BaseCollection

/** Single-argument callback whose behaviour is picked by [caseId]; [target] is the object it acts on. */
class UnaryCallbackDispatcher(val target: Any?, val caseId: Int) : (Any?) -> Any? {
    /**
     * Side-effect cases return Unit. Cases 0, 19, 21 and 26 return a computed value, and the
     * remaining cases return whatever their last call yields, such as bind, finish or dismiss.
     */
    override fun invoke(it: Any?): Any? {
        return when (caseId) {
            // Case 0 renders one element of a collection's string form. An element identical to
            // the collection itself prints as "(this Collection)", which stops a self-containing
            // collection from recursing forever, and a null element prints "null" through Kotlin's
            // nullable toString.
            0 -> if (it === (target as BaseCollection<*>)) "(this Collection)" else it.toString()

            1 -> (target as ShowDialogAction).run {
                // The callback always receives true. Only when isDenied is false does the flow
                // mark the location dialog as shown and open EditLocationActivity.
                val isDenied = it as Boolean
                callback?.invoke(true)
                if (!isDenied) {
                    Analytics.prefs().hasShownLocationDialog = true
                    EditLocationActivity.start(activity, EditLocationSource.LOCAL_DIALOG)
                }
                Unit
            }

            2 -> (target as AccessLocationView).run {
                val states = it as PermissionState
                PushTypeUtils.finishTrace()
                // The permission state is turned into a log parameter and logged together with the
                // view's from value.
                val allowed = StrUtil.allowedParam(states)
                Analytics.events().logEvent("sys_loc_result", *arrayOf(Pair("from", from), Pair("is_allowed", allowed)))
                // A FOREVER_DENY result sends the user to the guide activity and passes the same
                // from extra along. Any other state is forwarded to the callback as
                // PERMISSION_CALLBACK, but only if a callback is set.
                if (states == PermissionState.FOREVER_DENY) {
                    val intent = Intent(hostContext, LocationPermissionGuideActivity::class.java)
                    intent.putExtra("from", from)
                    hostContext.startActivity(intent)
                } else {
                    callback?.invoke(AccessEvent.PERMISSION_CALLBACK)
                }
                // Detach this view from its parent once the result is handled
                ViewHelper.removeFromParent(this, parent as? ViewGroup)
                Unit
            }

            3 -> (target as AccessNotificationView).run {
                // Cases 3 and 4 run the same steps and differ only in the flag given to the
                // tracker: isFirstTime here and notificationsEnabled in case 4. Push is
                // initialised again, the result is logged under the current page name, and the
                // view dismisses itself.
                val state = it as PermissionState
                PushTypeUtils.finishTrace()
                PushManager.init(hostContext, false)
                NotificationAnalytics.trackSysNotiResultWithStatus(NotificationAnalytics.getPageName(hostContext, true), StrUtil.resultStatus(state), isFirstTime)
                dismiss()
            }

            4 -> (target as AccessNotificationViewTest).run {
                val state = it as PermissionState
                PushTypeUtils.finishTrace()
                PushManager.init(hostContext, false)
                NotificationAnalytics.trackSysNotiResultWithStatus(NotificationAnalytics.getPageName(hostContext, true), StrUtil.resultStatus(state), notificationsEnabled)
                dismiss()
            }

            5 -> (target as WeatherDialogHelper).run {
                val allowed = it as Boolean
                // isRequesting is cleared before anything else so that a new request can start.
                // The weather dialog is shown with a null argument only when permission was not
                // allowed.
                isRequesting = false
                if (!allowed) showWeatherDialog(null)
                Unit
            }

            6 -> (target as DelegatingHolder).run {
                // Cases 6, 9, 11, 12 and 17 all bind the holder with a BindAction built from a
                // case number, the holder and the target. They differ only in that number.
                val vh = it as DelegateViewHolder
                vh.bind(BindAction(0, vh, this))
            }

            7 -> (target as ChannelsActivity).run {
                Analytics.events().logEvent("channel_back_click", *arrayOf(Pair("for", "channels")))
                finish()
            }

            8 -> (target as ItemClickHandler).run {
                // The holder's binding must be a LocationCityBinding or the cast throws. The root
                // click listener is set first, and the holder is bound after that.
                val vh = it as DelegateViewHolder
                (vh.binding as LocationCityBinding).root.setOnClickListener(ClickAction(2, vh, this))
                vh.bind(HolderBindAction(vh, 1))
            }

            9 -> (target as CallbackAdapter).run {
                val vh = it as DelegateViewHolder
                vh.bind(BindAction(2, vh, this))
            }

            // Case 10 passes the Boolean argument straight through as the loadComments flag.
            10 -> {
                (target as CommentViewModel).loadComments(it as Boolean)
                Unit
            }

            11 -> (target as CallbackAdapter).run {
                val vh = it as DelegateViewHolder
                vh.bind(BindAction(3, vh, this))
            }

            12 -> (target as DelegatingHost).run {
                val vh = it as DelegateViewHolder
                vh.bind(BindAction(4, vh, this))
            }

            13 -> (target as AdBannerController).run {
                // A null bidder is reported through onBidError, and no bid request is sent.
                val bidder = it as AuctionBidder?
                if (bidder != null) {
                    // The stage is marked before the eligibility check, so it is recorded even
                    // when no analytics event is sent.
                    stageTracker.mark("_4_bidding")
                    if (BiddingAnalysis.isBiddingEligible(this)) {
                        AdLog.debug("BiddingAnalysis -> onRequestBid", null)
                        BiddingAnalysis.sendEvent("lib_fb_bid_req", "onRequestBid", this)
                    }
                    // The bid result is routed back through CallbackAdapter case 12. The request
                    // itself runs on AppExecutors.background, not on the calling thread.
                    val onBid = CallbackAdapter(this, 12)
                    AppExecutors.background.execute(TaskRunnable(bidder, false, onBid, 17))
                } else {
                    onBidError("Auction bidder Create is null.")
                }
                Unit
            }

            14 -> (target as FollowingActivity).run {
                // The logged "for" value is "following_null" when the view model is empty and
                // "following" otherwise. The activity finishes in both cases.
                if (viewModel.isEmpty())
                    Analytics.events().logEvent("channel_back_click", *arrayOf(Pair("for", "following_null")))
                else
                    Analytics.events().logEvent("channel_back_click", *arrayOf(Pair("for", "following")))
                finish()
            }

            // Case 15 writes the Int into an IntRef, so a caller holding the same ref sees the
            // value after the callback runs.
            15 -> {
                (target as Ref.IntRef).element = it as Int
                Unit
            }

            16 -> (target as ItemClickHandler).run {
                // This case matches case 8 but expects a GalleryBinding. Note that ClickAction
                // receives the target before the holder here, which is the reverse of case 8.
                val vh = it as DelegateViewHolder
                (vh.binding as GalleryBinding).root.setOnClickListener(ClickAction(6, this, vh))
                vh.bind(HolderBindAction(vh, 7))
            }

            17 -> (target as InterestListener).run {
                val vh = it as DelegateViewHolder
                vh.bind(BindAction(6, vh, this))
            }

            18 -> {
                val activity = target as MainActivity
                // Registered back handlers get the first chance to consume the press
                for (interceptor in activity.backInterceptors) {
                    // The first interceptor that returns true ends the handling, so later
                    // interceptors and the tab logic do not run.
                    if (interceptor()) return Unit
                }
                // Back from another tab returns to the home tab, back from home closes the app
                if (((activity.navHelper.binding as MainLayoutBinding).bottomNav as BottomNavigationView).selectedItemId != R.id.page_home) {
                    // For example, on a non-home tab the first back press switches to home, and a
                    // second press finishes the activity.
                    activity.navHelper.selectPage(R.id.page_home)
                } else {
                    activity.finish()
                }
                Unit
            }

            // The argument is an index into the SparseArray's stored entries, not a key.
            19 -> (target as PositionLookup<*>).valueAt(it as Int)

            20 -> (target as InterestListener).run {
                val vh = it as DelegateViewHolder
                // New drawables are built from the holder's context on every bind, so holders
                // never share drawable instances.
                val round = RoundCorner(vh.context, 12, DimenUtils.px(UtilsR.dimen.dp_10))
                val roundBg: ShapeDrawable = DrawableFactory.roundRect(vh.context, UtilsR.color.black_10, DimenUtils.px(UtilsR.dimen.dp_10))
                val ripple: RippleDrawable = DrawableFactory.ripple(vh.context, 0, 0.0f, 0, 7)
                vh.bind(StyledBindAction(vh, ripple, round, roundBg, this))
            }

            21 -> (target as ItemIdFilter).run {
                val card = it as NewsCard
                // This predicate is true only when the card's data id equals the target's
                // targetId.
                card.data.id == targetId
            }

            22 -> (target as MeReadActivity).run {
                val loadState = it as LoadEdge
                // Only the BOTTOM edge triggers loading, and other edges are ignored.
                // canLoad(true) must agree first, so repeated bottom events do nothing while
                // paging refuses.
                if (loadState == LoadEdge.BOTTOM) {
                    val viewModel = viewModel
                    if (viewModel.paging.canLoad(true)) {
                        viewModel.loadMore(true)
                    }
                }
                Unit
            }

            23 -> (target as MentionFragment).run {
                val loadState = it as LoadEdge
                if (loadState == LoadEdge.BOTTOM) {
                    val viewModel = viewModel
                    if (viewModel.paging.canLoad(true)) {
                        viewModel.loadMore(true)
                    }
                }
                Unit
            }

            24 -> (target as FeedViewB).run {
                val loadState = it as LoadEdge
                when (loadState) {
                    LoadEdge.BOTTOM -> {
                        // Unlike cases 22 and 23, the view model is obtained through a function
                        // call here rather than a property.
                        val viewModel = viewModel()
                        if (viewModel.paging.canLoad(true)) {
                            viewModel.loadMore(true)
                        }
                    }
                    else -> {}
                }
                Unit
            }

            25 -> (target as NewsFeedViewModel).run {
                // These companion fields are shared by every NewsFeedViewModel, while needsRefresh
                // belongs to this instance only. Because an assignment comes last, the case
                // returns Unit.
                NewsFeedViewModel.activeCount = 0
                needsRefresh = true
                NewsFeedViewModel.autoRefresh = true
                NewsFeedViewModel.loadOnStart = true
            }

            // Case 26 works as a factory: the target string becomes the constructor argument, and
            // the call's own argument is ignored.
            26 -> (target as String).let { NewsFeedViewModel(it) }

            27 -> (target as AvatarItemListener).run {
                val vh = it as DelegateViewHolder
                // getDrawable may return null, and that null value is passed on to the bind action
                // as it is.
                val avatar: Drawable? = ContextCompat.getDrawable(vh.context, R.drawable.ic_head_default)
                val round = RoundCorner(vh.context, 12, DimenUtils.px(UtilsR.dimen.dp_4))
                val ripple: RippleDrawable = DrawableFactory.ripple(vh.context, UtilsR.color.c_F3F8FE, 0.0f, 0, 6)
                vh.bind(StyledBindAction(vh, ripple, avatar, round, this))
            }

            28 -> (target as TagItemListener).run {
                val vh = it as DelegateViewHolder
                // The background drawable may also be null here. The final number given to
                // StyledBindVariant distinguishes this case from the else branch, which uses the
                // same class.
                val drawable: Drawable? = ContextCompat.getDrawable(vh.context, R.drawable.bg_787a83_100)
                val round = RoundCorner(vh.context, 12, DimenUtils.px(UtilsR.dimen.dp_4))
                vh.bind(StyledBindVariant(vh, round, drawable, this, 2))
            }

            else -> (target as DelegatingHolder).run {
                // Every caseId not listed above, including negative numbers, reaches this branch,
                // so its target must be a DelegatingHolder.
                val vh = it as DelegateViewHolder
                val ripple: RippleDrawable = DrawableFactory.ripple(vh.context, UtilsR.color.c_F3F8FE, 0.0f, 0, 6)
                val round = RoundCorner(vh.context, 12, DimenUtils.px(UtilsR.dimen.dp_4))
                vh.bind(StyledBindVariant(vh, ripple, round, this, 3))
            }
        }
    }
}
