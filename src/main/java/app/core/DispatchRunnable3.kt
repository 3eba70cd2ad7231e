/*
 * Packs many small deferred tasks into one Runnable: kind picks the branch, and first and second
 * are the two captured values, cast to the types that branch expects. A kind paired with values of
 * other types fails with ClassCastException when it runs. Branches range from forwarding an error
 * to a listener, through running a Callable or a queued task and reporting the outcome, to
 * settling a Facebook banner bid and starting the guide screen's slide animation. Any kind outside
 * 0 to 27 falls to the last branch.
 */
package app.core

import android.app.ApplicationExitInfo
import android.app.job.JobParameters
import android.app.job.JobService
import android.graphics.Bitmap
import android.os.LocaleList
import android.os.Process
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.renrafen.lib.statistical.facebook.FacebookEvent
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.switchmaterial.SwitchMaterial
import com.inmobi.ads.InMobiBanner
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.GuideOpenActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.vungle.ads.internal.persistence.FilePreferences
import com.vungle.ads.internal.util.ImageLoader
import info.garlalix.utils.R
import info.garlalix.weather.ui.widget.DailyDetailView
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class DispatchRunnable3(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {
    override fun run() {
        when (this.kind) {
            // Cases 0 to 2 hand a load error of a different type to the same error listener of the
            // DialogHost; case 0 unwraps the element held in the Ref.
            0 -> {
                (this.first as DialogHost).getErrorListener().onError((this.second as Ref.ObjectRef<AdLoadError>).element)
            }
            1 -> {
                (this.first as DialogHost).getErrorListener().onError(this.second as LoadError)
            }
            2 -> {
                (this.first as DialogHost).getErrorListener().onError(this.second as LoadFailure)
            }
            // The exception's message, which may be null, is wrapped in a CredentialClearException
            // before it reaches the callback.
            3 -> {
                (this.first as ResultCallback).onError(CredentialClearException((this.second as Exception).message))
            }
            4 -> {
                val threadTask = this.first as ThreadTask
                val runnable = this.second as Runnable
                // Priority and the optional StrictMode policy change the thread that executes this
                // runnable, and they are applied before the wrapped task runs on it.
                Process.setThreadPriority(threadTask.priority)
                threadTask.policy?.let { policy ->
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }
            5 -> {
                val dailyDetailFrame = this.first as DailyDetailBinding
                val forecastAdapterCompat = this.second as ForecastAdapter
                // A zero height is skipped, so a view measured as 0 cannot overwrite the stored
                // expandedHeight.
                if ((dailyDetailFrame.detailView as DailyDetailView).height != 0) {
                    forecastAdapterCompat.expandedHeight = (dailyDetailFrame.detailView as DailyDetailView).height
                }
            }
            6 -> {
                `DefaultAdLoader$fetchAdMetadata$1`.a(this.first as DefaultAdLoader, this.second as Throwable)
            }
            7 -> {
                val collectorScopedCallable = this.first as Callable<*>
                val bidCallbackHolderCompat = (this.second as TaggedCallback).target as BidCallbackHolder
                // The Callable's result goes to onSuccess, and any Exception it throws goes to
                // onFailure instead; an Exception thrown by onSuccess itself also lands in
                // onFailure, while an Error passes through.
                try {
                    bidCallbackHolderCompat.onSuccess(collectorScopedCallable.call())
                }
                catch (e: Exception) {
                    bidCallbackHolderCompat.onFailure(e)
                }
            }
            8 -> {
                val executorQueue = this.first as RunnableQueue
                val runnable2 = this.second as Runnable
                // offer returns false when the queue refuses the task, e.g. a bounded queue at
                // capacity, and the task is then rejected with an exception; scheduleNext runs
                // only after a successful enqueue.
                if (!executorQueue.queue.offer(runnable2)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                executorQueue.scheduleNext()
            }
            9 -> {
                (this.first as AdBannerController).fail(this.second as String)
            }
            10 -> {
                val facebookBidderInfo = this.first as FacebookBidderInfo
                val adBannerController = this.second as AdBannerController
                // A bid that lacks either placementId or payload fails the banner and skips
                // everything below.
                if (TextUtils.isEmpty(facebookBidderInfo.placementId) || TextUtils.isEmpty(facebookBidderInfo.payload)) {
                    adBannerController.fail("facebook bid is invalid.")
                }
                else {
                    adBannerController.bidderInfo = facebookBidderInfo
                    val adUnitId = adBannerController.adUnitId
                    val placementKey = adBannerController.placementKey
                    val slotId = adBannerController.slotId
                    // The bidder's price divided by 100 becomes normalizedPrice, and the bidder
                    // info is kept both as bidderInfo and as winningBid.
                    adBannerController.normalizedPrice = facebookBidderInfo.price / 100
                    val winningBid = facebookBidderInfo
                    adBannerController.winningBid = winningBid
                    val recordedBidIds = BiddingAnalysis.recordedBidIds
                    // For eligible controllers the first bid per slot is remembered in the
                    // bidding-analysis preferences. If no parseable number is stored under
                    // _first_bid_info_ plus slotId, the bid value is logged and saved when it is
                    // above 0.0; if one is already stored, a normalization event is sent instead.
                    if (BiddingAnalysis.isBiddingEligible(adBannerController)) {
                        val string = getPreferences().getString("_first_bid_info_${slotId}", null)
                        if (string?.let { ValueNormalizer.toDoubleOrNull(it) } == null) {
                            val sb = StringBuilder()
                            sb.append("BiddingAnalysis -> onBidValueGet: isFirstBid = _first_bid_info_")
                            sb.append(slotId)
                            sb.append(",ecpm = ")
                            sb.append(BiddingAnalysis.bidValue(adBannerController))
                            AdLog.info(sb.toString(), null)
                            if (BiddingAnalysis.bidValue(adBannerController) > 0.0) {
                                val editor = getPreferences().edit()
                                editor.putString(ViewUtils.appendIntString(slotId, "_first_bid_info_"), BiddingAnalysis.bidValue(adBannerController).toString())
                                editor.apply()
                            }
                        }
                        else {
                            BiddingAnalysis.sendEvent("lib_ad_fb_bid_value_normalization", "onBidValueGet", adBannerController)
                        }
                    }
                    val windowRateOptimizer = adBannerController.mStrategy.windowRateOptimizer
                    // A bid that the optimizer flags as a top-price request fails the banner, and
                    // no resources are loaded for it.
                    if (windowRateOptimizer.isTopPriceRequest(adBannerController)) {
                        AdLog.info("TopValue -> Result <- Fb-bidding is over value,it will not load resources anyway", null)
                        adBannerController.fail("is over top value")
                    }
                    else {
                        // Success listeners run before isIntercepted is checked, and only a bid
                        // that is not intercepted goes on to proceedWithBid; both outcomes are
                        // logged with the placement key and ad unit id.
                        val successDispatchers = adBannerController.successListeners as ArrayList<BiddingSuccessDispatcher>
                        val iterator = successDispatchers.iterator()
                        while (iterator.hasNext()) {
                            iterator.next().onBiddingSuccess(adBannerController)
                        }
                        if (adBannerController.isIntercepted()) {
                            val str : String? = "FBBiddingAdapter "+placementKey+","+adUnitId+" 拦截"
                            AdLog.debug("FBBiddingWinRateOptimizationDelegate=>${str}")
                        }
                        else {
                            val str : String? = "FBBiddingAdapter "+placementKey+","+adUnitId+" 不拦截"
                            AdLog.debug("FBBiddingWinRateOptimizationDelegate=>${str}")
                            adBannerController.proceedWithBid(facebookBidderInfo)
                        }
                    }
                }
            }
            11 -> {
                FacebookEvent.a(this.first as FacebookEvent, this.second as String)
            }
            12 -> {
                FilePreferences.a(this.first as FilePreferences, this.second as HashMap<String, Int>)
            }
            13 -> {
                InterstitialAd2.callSuperShow(this.first as InterstitialAd2, this.second as BaseActivity)
            }
            14 -> {
                // The violation is logged with the given name and then rethrown, which ends the
                // thread running this runnable unless something above it catches the exception.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${this.first as String?}", this.second as FragmentException)
                throw this.second as FragmentException
            }
            15 -> {
                val contentBinding = this.first as ContentBinding
                val guideOpenActivity = this.second as GuideOpenActivity
                val intValue = GuideOpenActivity.DEFAULT_FLAG
                // The switch slides by half its width, e.g. a width of 200 px gives a move of 100
                // px.
                val slideAnimationWidth = (contentBinding.switchView as SwitchMaterial).width.toFloat()
                val enabledLazy = AppUtils.enabledLazy
                // 0x400000 is ApplicationInfo.FLAG_SUPPORTS_RTL
                val supportsRtl = (guideOpenActivity.applicationInfo.flags and 4194304) == 4194304
                val localeIsRtl = TextUtils.getLayoutDirectionFromLocale(
                    LocaleList.getDefault().get(0)
                ) == 1
                // The slide runs from the offset back to 0 only when the app flags RTL support and
                // the default locale lays out right to left (direction 1); otherwise it runs from
                // 0 to the offset.
                val animation = if (supportsRtl && localeIsRtl) {
                    TranslateAnimation(slideAnimationWidth / 2, 0.0f, 0.0f, 0.0f)
                }
                else {
                    TranslateAnimation(0.0f, slideAnimationWidth / 2, 0.0f, 0.0f)
                }
                guideOpenActivity.slideAnimation = animation
                animation.setDuration(800L)
                // Fill-after keeps the switch at its end position once the 800 ms run is over.
                guideOpenActivity.slideAnimation?.setFillAfter(true)
                guideOpenActivity.slideAnimation?.setAnimationListener(GuideAnimationListener(contentBinding, 0))

                // Both coroutines start on the activity's lifecycle scope, so they are cancelled
                // when it is destroyed; GuideAutoFinishJob receives a new IntRef that starts at 0.
                CoroutineLauncher.launch(
                    guideOpenActivity.lifecycleScope,
                    null,
                    GuideArrowAnimator(
                        guideOpenActivity,
                        contentBinding,
                        null
                    ),
                    3
                )
                val ref = Ref.IntRef()
                CoroutineLauncher.launch(
                    guideOpenActivity.lifecycleScope,
                    null,
                    GuideAutoFinishJob(
                        guideOpenActivity,
                        ref,
                        null
                    ),
                    3
                )
            }
            16 -> {
                com.inmobi.media.H5.a(this.first as com.inmobi.media.H5, this.second as com.inmobi.media.j8)
            }
            17 -> {
                val newsItemHolder = this.first as NewsItemHolder
                val callbackDispatcher = this.second as CallbackDispatcher
                val tvFollow = newsItemHolder.tvFollow
                val paint = newsItemHolder.tvSourceName.paint
                val tvSourceName = newsItemHolder.tvSourceName
                val measureText = paint.measureText(tvSourceName.text.toString())
                val paddingStart = tvSourceName.paddingStart.toFloat()
                // The width taken by the source name is the dp_14 dimension plus the start padding
                // plus the measured text width.
                val sourceNameWidth = CoroutineLauncher.getDimension(R.dimen.dp_14) + paddingStart + measureText
                val context = newsItemHolder.root.context
                val screenWidth = ScreenUtils.getScreenWidth(context).toFloat()
                val ivNewsSource = newsItemHolder.ivNewsSource
                val sourceLayoutParams = ivNewsSource.layoutParams
                val marginStart = if (sourceLayoutParams is ViewGroup.MarginLayoutParams) sourceLayoutParams.marginStart else 0
                val occupiedWidth = ivNewsSource.measuredWidth + marginStart + sourceNameWidth + tvFollow.measuredWidth
                val followLayoutParams = tvFollow.layoutParams
                // room left on the row for the shrinkable view
                val availableWidth = screenWidth - (occupiedWidth + (if (followLayoutParams is ViewGroup.MarginLayoutParams) followLayoutParams.marginEnd else 0))
                // Example: a screen of 1080 with 600 occupied and a follow marginEnd of 30 leaves
                // 450, so a shrinkable view measured at 500 is capped to 450 and the callback gets
                // 450, while one at 400 is left alone; toInt truncates, so 450.7 becomes 450.
                if (newsItemHolder.shrinkableView.measuredWidth > availableWidth) {
                    val maxWidth = availableWidth.toInt()
                    SourceWidthAdjuster.setMaxWidth(newsItemHolder, maxWidth)
                    callbackDispatcher.invoke(maxWidth)
                }
            }
            18 -> {
                SplashNavigator.navigate(this.first as SplashNavigator, this.second as SplashActivity)
            }
            19 -> {
                val loadTask = this.first as LoadTask
                val taskCompletionSource = this.second as TaskCompletionSource<Any?>
                // The task's return value completes the TaskCompletionSource, and an Exception
                // from execute fails it instead, so waiting listeners see either the result or the
                // exception.
                try {
                    taskCompletionSource.setResult(loadTask.execute())
                }
                catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            20 -> {
                ImageLoader.b(this.first as String, this.second as Function2<Any?, Any?, Unit>)
            }
            21 -> {
                ImageLoader.a(this.first as String, this.second as Function1<Any?, Unit>)
            }
            22 -> {
                ImageViewUtils.b(this.first as ImageView, this.second as Bitmap)
            }
            23 -> {
                ((this.first as MultiTypeWrapper).delegate as MenuListener).onAdLoaded(this.second as Ad)
            }
            24 -> {
                InMobiBanner.a(this.first as InMobiBanner, this.second as Function0<Unit>)
            }
            25 -> {
                InMobiSdk.c(this.first as SdkInitializationListener, this.second as String)
            }
            26 -> {
                val service: JobService = this.first as JobInfoSchedulerService
                val parameters = this.second as JobParameters
                val serviceFlag = JobInfoSchedulerStatics.n
                // Passing false for needsReschedule tells JobScheduler that the job is done and
                // should not be retried.
                service.jobFinished(parameters, false)
            }
            27 -> {
                com.inmobi.media.K8.a(this.first as com.inmobi.media.Y7, this.second as com.inmobi.media.b8)
            }
            28 -> {
                com.inmobi.media.M0.a(this.first as com.inmobi.media.M0, this.second as ApplicationExitInfo)
            }
            else -> {
                com.inmobi.media.M5.a(this.first as com.inmobi.media.M5, this.second as com.inmobi.media.P1)
            }
        }
    }
}

/** The preferences the bidding analysis keeps its first bids and user check in. */
private fun getPreferences(): android.content.SharedPreferences =
    com.renrafen.lib.config.GlobalConfig.getInstance().getGlobalContext()
        .getSharedPreferences("_lib_ad_sp_bidding_analysis", android.content.Context.MODE_PRIVATE)
