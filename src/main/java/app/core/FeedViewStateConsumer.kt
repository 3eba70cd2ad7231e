/*
 * Fills a feed list row from the item its view holder currently holds. The single invoke method
 * switches on caseIndex, casts owner.binding and owner.currentItem() to the types that case
 * expects, then sets text, images, visibility and click listeners. The list argument is never
 * read. Several cases send an analytics event only once per root view, using the view's tag as the
 * marker that it was already sent. Remote images are loaded in one of two ways: with a non-empty
 * user agent, a request is built at once with that header; without one, a coroutine does the load,
 * bound to the view's lifecycle owner when there is one.
 */
package app.core

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen
import java.util.Locale

// Binds the owner's current item to its view binding; caseIndex selects which kind of item it is.
class FeedViewStateConsumer(val owner: DelegateViewHolder, val caseIndex: Int) : (List<*>) -> Unit {
    /**
     * Each branch returns at its end, so exactly one case runs per call. A cast that does not
     * match the holder's binding or item throws ClassCastException, so caseIndex must agree with
     * the kind of row that was inflated.
     */
    override fun invoke(it: List<*>) {
        // Only the fallback image loads in cases 5 and 8 use this dispatcher, and only when no
        // lifecycle owner can be found for the view.
        val dispatcher = CoroutineDispatchers.main
        when (this.caseIndex) {
            0 -> {
                val binding = owner.binding as AccessNotificationBinding
                // Recycled holders keep their root view and its tag, so this event is sent once
                // per view instance rather than once per bind. Later binds of the same view skip
                // it.
                if (binding.root.getTag() == null) {
                    val enabled = NotificationAnalytics.hasNotificationPermission
                    val from = (owner.currentItem() as FeedItemA).from
                    Analytics.tracker().sendEvent(
                        "noti_access_card",
                        *arrayOf(Pair("from", from))
                    )
                    binding.root.setTag(true)
                }
                return
            }
            1 -> {
                val binding = owner.binding as LocationCityBinding
                val locale = Locale.ROOT
                // The match ignores case by lowercasing both strings with Locale.ROOT. indexOf
                // returns the first occurrence only. For example, name "New York" with keyword
                // "york" gives index 4.
                val index = (owner.currentItem() as LocationUiState).location.name.lowercase(locale).indexOf((owner.currentItem() as LocationUiState).keyword.lowercase(locale))
                if (index != -1) {
                    // The end index is exclusive. Continuing the example, 4 + 4 = 8, so the span
                    // covers "York". An empty keyword gives index 0 and end 0, which is a
                    // zero-length span.
                    val end = (owner.currentItem() as LocationUiState).keyword.length + index
                    val label = binding.label
                    val spannableName = SpannableString((owner.currentItem() as LocationUiState).location.name)
                    // Only the matched part of the name is drawn in color_primary. The rest keeps
                    // the label's own color.
                    spannableName.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(binding.root.getContext(), color.color_primary)),
                        index,
                        end,
                        33
                    )
                    label.setText(spannableName)
                } else {
                    // Names that do not contain the keyword are shown plain. This also replaces
                    // any span left over from an earlier bind of a recycled view.
                    binding.label.setText((owner.currentItem() as LocationUiState).location.name)
                }
                return
            }
            2 -> {
                // Case 2 joins the two strings on a newline, so the error message always takes two
                // lines.
                val something_went_wrong = owner.getStr(R.string.something_went_wrong)
                val please_try_again = owner.getStr(R.string.please_try_again)
                (owner.binding as CommentErrorBinding).message.setText(something_went_wrong + "\n" + please_try_again)
                return
            }
            3 -> {
                val binding = owner.binding as ItemBinding
                // Case 3 shares ItemBinding with cases 13 and 14, and each of them sets its own
                // icon and button text. This case sets the text view's text but not its
                // visibility.
                binding.icon.setImageResource(R.mipmap.ic_no_news)
                binding.textView.setText(owner.getStr(R.string.go_follow_channels))
                binding.button.setText(owner.getStr(R.string.discover))
                return
            }
            4 -> {
                (owner.binding as FollowingChannelTopBinding).label.setText((owner.currentItem() as FeedItemN).title)
                return
            }
            5 -> {
                val item = owner.currentItem() as ContentSource
                val news = item.news
                // An id above zero selects the short-video content layout. Zero or a negative id
                // selects the banner layout. The same flag decides which fields are filled further
                // down.
                val hasId = news.id > 0
                val binding = owner.binding as NewsBinding
                if (hasId) {
                    val content = binding.content
                    // 0 and 8 are View.VISIBLE and View.GONE. Exactly one of the two layouts is
                    // left visible.
                    content.shortTvLayout.setVisibility(0)
                    binding.banner.bannerLayout.setVisibility(8)
                    content.backButton.setOnClickListener(ClickRouter(owner, 12))
                    // The bookmark listeners get the binding along with a different last argument
                    // per layout.
                    content.bookmarkButton.setOnClickListener(BookmarkClickListener(owner, binding, 0))
                } else {
                    val content = binding.content
                    val banner = binding.banner
                    content.shortTvLayout.setVisibility(8)
                    banner.bannerLayout.setVisibility(0)
                    banner.bannerClose.setOnClickListener(ClickRouter(owner, 13))
                    banner.bannerBookmark.setOnClickListener(BookmarkClickListener(owner, binding, 1))
                }
                val root = binding.root
                val content2 = binding.content
                if (root.getTag() == null) {
                    // Ids at or below zero are reported as 0, so a banner with id -5 sends
                    // short_id "0".
                    val shortId = if (news.id > 0L) news.id else 0L
                    val trackedShortIds = NewsAnalytics.trackedShortIds
                    Analytics.tracker().sendEvent(
                        "short_tv_banner_show",
                        *arrayOf(Pair("from", item.source), Pair("short_id", shortId.toString()))
                    )
                    root.setTag(true)
                }
                if (hasId) {
                    // The title is wrapped in the free_short_title_format string, with news.title
                    // as its argument.
                    content2.title.setText(owner.context.getString(
                        R.string.free_short_title_format, news.title
                    ))
                    content2.summary.setText(news.summary)
                    val shortTvImg = content2.shortTvImg
                    val bigImage = news.bigImage
                    // This helper is handed to the coroutine loaders below. The direct-load path
                    // fetches its own helper instead.
                    val orCreateHelper = WidgetViewHelper.getOrCreateHelper(shortTvImg.getContext())
                    // A non-empty user agent lets the request go out at once with a User-Agent
                    // header. Otherwise loading is left to a coroutine.
                    if (AppUtils2.userAgent.length > 0) {
                        val helper2 = WidgetViewHelper.getOrCreateHelper(shortTvImg.getContext())
                        val builder = ImageRequestBuilder(shortTvImg.getContext())
                        builder.model = bigImage
                        builder.into(shortTvImg)
                        builder.header("User-Agent", AppUtils2.userAgent)
                        // The same 8dp value is used for all four corners of the image.
                        val dimension = CoroutineLauncher.getDimension(dimen.dp_8)
                        builder.transformations = AppUtils.toImmutableList(
                            ArrayUtils.asList(arrayOf<ImageTransformation>(
                                RoundedCornersTransformation(dimension, dimension, dimension, dimension)
                            ))
                        )
                        builder.prepare()
                        // The !! throws NullPointerException if no helper can be obtained for the
                        // view's context.
                        helper2!!.load(builder.build())
                    } else {
                        // With a lifecycle owner, the load runs in that owner's lifecycleScope.
                        // Without one, it goes to the main dispatcher.
                        val findLifecycleOwner = CoroutineLauncher.findLifecycleOwner(shortTvImg)
                        if (findLifecycleOwner != null) {
                            CoroutineLauncher.launch(
                                LifecycleScopes.lifecycleScope(findLifecycleOwner),
                                null,
                                ImageRequestCoroutine(shortTvImg, bigImage, orCreateHelper, null),
                                3
                            )
                        } else {
                            CoroutineLauncher.launch(
                                dispatcher,
                                null,
                                ImageHeaderLoader(shortTvImg, bigImage, orCreateHelper, null),
                                3
                            )
                        }
                    }
                    val bookmarkButton = content2.bookmarkButton
                    // The bookmark icon reflects the news item's bookmark state on whichever
                    // layout is visible.
                    BrowserLauncher.updateBookmarkIcon(bookmarkButton, news)
                    return
                }
                // This is the banner path, reached only when the id is not positive.
                val bannerBookmark = binding.banner.bannerBookmark
                BrowserLauncher.updateBookmarkIcon(bannerBookmark, news)
                return
            }
            6 -> {
                val feedItemQ = owner.currentItem() as FeedItemQ
                val context = owner.context
                val binding = owner.binding as LocationGpsBinding
                // Each location state hides the progress bar except LocationLoading. Any FeedItemQ
                // outside the six handled subtypes throws IllegalStateFailure.
                if (feedItemQ is LocationError) {
                    binding.progress.setVisibility(8)
                    binding.status.setText(context.getString(R.string.couldnt_load_your_location))
                } else if (feedItemQ is LocationLoading) {
                    binding.progress.setVisibility(0)
                    // While loading, the status text is cleared so that text from an earlier state
                    // does not stay beside the spinner.
                    binding.status.setText("")
                } else if (feedItemQ is LocationSuccess) {
                    binding.progress.setVisibility(8)
                    binding.status.setText((owner.currentItem() as LocationSuccess).location.name)
                } else if (feedItemQ is LocationEmpty) {
                    binding.progress.setVisibility(8)
                    binding.status.setText(context.getString(R.string.out_of_coverage_area))
                } else if (feedItemQ is LocationFound) {
                    binding.progress.setVisibility(8)
                    binding.status.setText((owner.currentItem() as LocationFound).location.address)
                } else {
                    if (feedItemQ !is LocationDisabled) {
                        throw IllegalStateFailure(0)
                    }
                    binding.progress.setVisibility(8)
                    binding.status.setText(context.getString(R.string.device_location_is_off))
                }
                val container = binding.container
                // The container is hidden once location permission is granted, and shown while
                // permission is missing. This is checked again on every bind.
                container.setVisibility(if (AppUtils.hasLocationPermission(container.getContext())) 8 else 0)
                return
            }
            7 -> {
                (owner.binding as HistoryCityBinding).label.setText((owner.currentItem() as HistoryUiState).location.name)
                return
            }
            8 -> {
                val binding = owner.binding as NewsSourceBinding
                val imageView = binding.icon
                // The 1px padding keeps the icon inside the 1px stroke of the circular background.
                imageView.setPadding(1, 1, 1, 1)
                imageView.setBackgroundResource(R.drawable.bg_circle_stroke1px)
                // The icon URL comes from news. The title at the end of this case comes from data.
                val iconUrl = (owner.currentItem() as FeedItemB).news.getIconUrl()
                val helper = ErrorLogger.getHelper(imageView, "getContext(...)")
                if (AppUtils2.userAgent.length > 0) {
                    val helper3 = WidgetViewHelper.getOrCreateHelper(imageView.getContext())
                    val builder2 = ImageRequestBuilder(imageView.getContext())
                    builder2.model = iconUrl
                    builder2.into(imageView)
                    builder2.header("User-Agent", AppUtils2.userAgent)
                    // The 48dp radius is applied to all four corners, which rounds a 48dp icon
                    // into a circle.
                    val dimension2 = CoroutineLauncher.getDimension(dimen.dp_48)
                    builder2.transformations = AppUtils.toImmutableList(
                        ArrayUtils.asList(arrayOf<ImageTransformation>(
                            RoundedCornersTransformation(dimension2, dimension2, dimension2, dimension2)
                        ))
                    )
                    builder2.prepare()
                    // As in case 5, the !! throws if no helper is found.
                    helper3!!.load(builder2.build())
                } else {
                    val findLifecycleOwner2 = CoroutineLauncher.findLifecycleOwner(imageView)
                    if (findLifecycleOwner2 != null) {
                        CoroutineLauncher.launch(
                            LifecycleScopes.lifecycleScope(findLifecycleOwner2),
                            null,
                            IconRequestCoroutine(imageView, iconUrl, helper, null),
                            3
                        )
                    } else {
                        CoroutineLauncher.launch(
                            dispatcher,
                            null,
                            IconHeaderLoader(imageView, iconUrl, helper, null),
                            3
                        )
                    }
                }
                // The click router gets 16 here. Cases 9 and 10 use 15 and 14 on the same kind of
                // root.
                binding.title.setText((owner.currentItem() as FeedItemB).data.title)
                binding.root.setOnClickListener(ClickRouter(owner, 16))
                return
            }
            9 -> {
                // The badge is capped at 999, so a count of 1500 shows "999" and 12 shows "12".
                val coerceAtMost = Math.min(999, (owner.currentItem() as MoreChannelUiState).count)
                val binding = owner.binding as ContentBinding2
                binding.badge.setText(coerceAtMost.toString())
                binding.root.setOnClickListener(ClickRouter(owner, 15))
                return
            }
            10 -> {
                val binding = owner.binding as NewsSourceBinding
                // Case 10 reuses NewsSourceBinding as a fixed add-channel tile. It has a uniform
                // rounded background instead of the stroke circle used in case 8.
                binding.icon.setBackground(AppUtils3.createUniformRoundRect(
                    owner.context,
                    color.c_E6E9F0,
                    CoroutineLauncher.getDimension(dimen.dp_48)
                ))
                val imageView2 = binding.icon
                // The 14dp value is converted to Int by truncation and used as equal padding on
                // all sides.
                val intValue = CoroutineLauncher.getDimension(dimen.dp_14).toInt()
                imageView2.setPadding(intValue, intValue, intValue, intValue)
                imageView2.setImageResource(R.drawable.ic_add_channel)
                binding.title.setText(R.string.discover)
                binding.root.setOnClickListener(ClickRouter(owner, 14))
                return
            }
            11 -> {
                val binding = owner.binding as SummaryInteractiveBinding
                val news2 = (owner.currentItem() as FeedItemV).news
                val view = binding.view
                // The edit and comment listeners receive the same news object but different modes.
                view.setOnCommentEditClickListener(CommentActionListener(news2, 0))
                AppUtils.setCommentCountText(view.tvComment, news2)
                view.setOnCommentClickListener(CommentActionListener(news2, 1))
                // Like and comment counts are drawn from news2 on each bind, so recycled views
                // show the new item's counts.
                AppUtils.bindLikeCount(
                    view.tvLike,
                    news2,
                    null
                )
                // The like listener gets the binding as well as the news item.
                view.setOnLikeClickListener(ActionClickListener(7, news2, binding))
                view.setOnShareClickListener(NewsActionClickListener(owner, news2, 0))
                return
            }
            12 -> {
                val binding = owner.binding as LocationLabelHolder
                val item2 = owner.currentItem() as HeaderUiState
                // The divider is shown only for the top_cities header and hidden for every other
                // title.
                binding.divider.setVisibility(if (R.string.top_cities == item2.titleRes) 0 else 8)
                val label2 = binding.label
                label2.setText(owner.getStr(item2.titleRes))
                label2.setTextAppearance(item2.textAppearance)
                val titleRes = item2.titleRes
                // Left and right padding are 16dp. The top is 8dp for current_country_lang, 4dp
                // for gps_location and 16dp otherwise. The bottom is taken as-is from
                // item2.paddingBottom.
                label2.setPadding(
                    CoroutineLauncher.getDimension(dimen.dp_16).toInt(),
                    (if (titleRes == R.string.current_country_lang) {
                        CoroutineLauncher.getDimension(dimen.dp_8)
                    } else if (titleRes == R.string.gps_location) {
                        CoroutineLauncher.getDimension(dimen.dp_4)
                    } else {
                        CoroutineLauncher.getDimension(dimen.dp_16)
                    }).toInt(),
                    CoroutineLauncher.getDimension(dimen.dp_16).toInt(),
                    item2.paddingBottom
                )
                return
            }
            13 -> {
                val binding = owner.binding as ItemBinding
                binding.icon.setImageResource(R.mipmap.ic_no_news)
                // Case 13 hides the text view and keeps only the icon and the read_news button.
                binding.textView.setVisibility(8)
                binding.button.setText(owner.getStr(R.string.read_news))
                return
            }
            14 -> {
                val binding = owner.binding as ItemBinding
                binding.icon.setImageResource(R.mipmap.ic_no_net)
                binding.button.setText(owner.getStr(R.string.check_network))
                val root2 = binding.root
                // The no_net_page view is recorded once per root view, using the same tag guard as
                // cases 0 and 5.
                if (root2.getTag() == null) {
                    AnalyticsHelper.trackPageView(Analytics.tracker(), "no_net_page")
                    root2.setTag(true)
                }
                return
            }
            15 -> {
                (owner.binding as EmptyReactionHolder).view.setOnClickListener(ClickActionListener(8))
                return
            }
            16 -> {
                val regionItemUiState = (owner.currentItem() as RegionLangUiState).regionItemUiState
                val binding = owner.binding as LocationRegionHolder
                val image = binding.image
                // Region icons are loaded from a resource with a circle crop. No user agent check
                // is made, and the !! below throws if no helper is found.
                val orCreateHelper2 = WidgetViewHelper.getOrCreateHelper(image.getContext())
                val builder3 = ImageRequestBuilder(image.getContext())
                builder3.model = regionItemUiState.iconRes
                builder3.into(image)
                builder3.transformations = AppUtils.toImmutableList(
                    ArrayUtils.asList(arrayOf<ImageTransformation>(CircleTransformation()))
                )
                orCreateHelper2!!.load(builder3.build())
                binding.title.setText(owner.getStr(regionItemUiState.titleRes))
                binding.subtitle.setText(owner.getStr(regionItemUiState.subtitleRes))
                return
            }
            17 -> {
                (owner.binding as SummaryTagHolder).view.setVisibility(8)
                return
            }
            18 -> {
                val binding = owner.binding as RecyclerViewRootProvider
                val recyclerView = binding.recyclerView
                val recyclerView2 = binding.recyclerView
                // Once the nested list has its ChannelListAdapter, later binds only submit the new
                // data and return early. The setup below runs only on the first bind of a view.
                val adapter = recyclerView.getAdapter()
                val currentAdapter = adapter as? ChannelListAdapter
                if (currentAdapter != null) {
                    currentAdapter.submitItems((owner.currentItem() as ChannelDataState).data)
                    return
                }
                val itemAnimator = recyclerView2.getItemAnimator()
                val supportItemAnimator = itemAnimator as? ListItemAnimator
                if (supportItemAnimator != null) {
                    // Change animations are turned off before the adapter is created. This is
                    // skipped if the animator is not a ListItemAnimator.
                    supportItemAnimator.supportsChangeAnimations = false
                }
                val newAdapter = ChannelListAdapter()
                // Register the three item view types before the first submit.
                val firstFactory = BindingFactory(26)
                val firstBlock = DelegateBlock(0)
                val firstPredicate = TypeCheckPredicate(3, 26)
                val firstBinder = ViewBinderLambda.TYPE_9_BINDER
                val firstDelegate = ItemViewDelegate(firstFactory, firstPredicate, firstBlock, firstBinder)
                val delegates = newAdapter.delegates
                // View types 9, 10 and 11 are registered on the new adapter, one for each channel
                // row kind, before any items arrive.
                delegates.register(9, false, firstDelegate)
                val secondFactory = BindingFactory(27)
                val secondBlock = DelegateBlock(1)
                val secondPredicate = TypeCheckPredicate(3, 25)
                val secondBinder = ViewBinderLambda.TYPE_10_BINDER
                delegates.register(10, false, ItemViewDelegate(secondFactory, secondPredicate, secondBlock, secondBinder))
                val thirdFactory = BindingFactory(25)
                val thirdBindings = AdapterBindings(29)
                val thirdPredicate = TypeCheckPredicate(3, 27)
                val thirdInflater = BindingInflaterLambda.inflater29
                delegates.register(11, false, ItemViewDelegate(thirdFactory, thirdPredicate, thirdBindings, thirdInflater))
                // The data is submitted before the adapter is attached, so the RecyclerView's
                // first layout already has the items.
                newAdapter.submitItems((owner.currentItem() as ChannelDataState).data)
                recyclerView2.setAdapter(newAdapter)
                return
            }
            else -> {
                // The default branch binds a weather card: backgrounds first, then the forecast
                // rows if data is present.
                val binding = owner.binding as SecondaryBinding
                binding.card.setBackground(
                    AppUtils3.createRippleDrawableDefault(
                        owner.context,
                        color.white,
                        0.0f,
                        color.color_control_highlight,
                        4
                    )
                )
                binding.alertIcon.setBackground(AppUtils3.createRippleDrawableWithRadii(
                    owner.context,
                    color.red_F9E0E0,
                    color.black_6,
                    0.0f,
                    CoroutineLauncher.getDimension(dimen.dp_37),
                    0.0f,
                    CoroutineLauncher.getDimension(dimen.dp_37)
                ))
                val weatherForecast = (owner.currentItem() as ItemTypeFallback).weatherForecast
                // When there is no current hourly forecast, only the backgrounds are set. Text and
                // icons from an earlier bind of a recycled view stay as they were.
                val findCurrentHourlyForecast = ForecastUtils.findCurrentHourlyForecast(weatherForecast)
                if (findCurrentHourlyForecast != null) {
                    val warningForecast = weatherForecast.warningForecast
                    val dailyForecast = weatherForecast.dailyForecast
                    // Element 0 is taken as today. An empty daily list throws
                    // IndexOutOfBoundsException here.
                    val dayForecast = dailyForecast.get(0)
                    val today = binding.today
                    val alertIcon = binding.alertIcon
                    val todayIcon = today.icon
                    // The night-time check uses today's sunrise and sunset to pick the icon
                    // variant.
                    todayIcon.setImageResource(WeatherIcons.iconFor(
                        findCurrentHourlyForecast.forecastNumber,
                        ForecastUtils.isNightTime(findCurrentHourlyForecast, dayForecast.sunRise, dayForecast.sunSet)
                    ))
                    today.primaryText.setText(ForecastUtils.formatTemperatureInt(findCurrentHourlyForecast.temperature))
                    val formatTemperatureInt = ForecastUtils.formatTemperatureInt(dayForecast.highTemperature)
                    val formatTemperatureInt2 = ForecastUtils.formatTemperatureInt(dayForecast.lowTemperature)
                    today.secondaryText.setText(formatTemperatureInt + "/" + formatTemperatureInt2)
                    // The alert icon is visible only for a severe warning. Its click target is the
                    // whole card, which receives the warning forecast.
                    alertIcon.setVisibility(if (ForecastUtils.isSevereWarning(warningForecast)) 0 else 8)
                    binding.card.setOnClickListener(ActionClickListener(25, warningForecast, owner))
                    alertIcon.setImageResource(WeatherIcons.warningIconFor(warningForecast.grade))
                    // The two day rows show the forecasts that follow today, when present.
                    val days = arrayOf(binding.day1, binding.day2)
                    var index = 0
                    // index is incremented before it is used, so day1 shows dailyForecast[1] and
                    // day2 shows dailyForecast[2]. With only two entries, the last index is 1 and
                    // day2 is left as it was.
                    for (itemViewHolder in days) {
                        index++
                        if (index <= ListUtils.getLastIndex(dailyForecast)) {
                            val get = dailyForecast.get(index)
                            // Only the first space-separated word of the date label is shown.
                            itemViewHolder.primaryText.setText(ForecastUtils.formatDateLabel(get).split(' ')[0])
                            // The day rows always pass true for the flag that the today row
                            // computes with isNightTime.
                            itemViewHolder.icon.setImageResource(WeatherIcons.iconFor(get.forecastNumber, true))
                            val formatTemperatureInt3 = ForecastUtils.formatTemperatureInt(get.highTemperature)
                            val formatTemperatureInt4 = ForecastUtils.formatTemperatureInt(get.lowTemperature)
                            itemViewHolder.secondaryText.setText(formatTemperatureInt3 + "/" + formatTemperatureInt4)
                        }
                    }
                }
                return
            }
        }
    }
}
