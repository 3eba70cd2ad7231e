/*
 * Runs one of many view-binding or action bodies behind a single function type, chosen by the kind
 * fixed at construction. Owner and extra are cast with unchecked `as` to the types each kind
 * expects, so a mismatched pair throws ClassCastException when invoked. Binding kinds read
 * ctx.item and ctx.binding, fill the views, attach click listeners that capture the same context,
 * and return Unit. Kinds 7 and 8 forward the invoke argument as a continuation and return the
 * callee's result. Kind 5 handles back navigation, and the fallback branch builds and returns an
 * Intent without starting it.
 */
package app.core

import android.animation.ObjectAnimator
import app.core.AppUtils2 as UserAgentStore
// The search page's empty row (kind 10) hands its submit to the result page's MultiTypeWrapper (ActionClickListener 21).
import app.core.MultiTypeWrapper as ArgumentsBuilder
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.home.short_tv.FreeShortTvActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.ui.widget.AppWebView
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.model.WeatherForecast
import java.util.concurrent.TimeUnit

// Shared callback body; [kind] selects which binding or action runs.
class ItemBinder(val kind: Int, val owner: Any?, val extra: Any?) : (Any?) -> Any? {
    /**
     * Any kind not matched below, including negatives, falls to the else branch and is treated as
     * a weather push.
     */
    override fun invoke(value2: Any?): Any? = when (kind) {
        0    -> { val ctx = owner as BindingContext; val holder = extra as DelegatingHolder
            val item = ctx.item as FeedItemB; val context = ctx.context; val binding = ctx.binding as NewsSourceInfoBinding
            // Follow state picks the label, button fill and ripple, and a spinner tint that
            // contrasts with that fill: white spinner on the unfollowed button, high-emphasis
            // spinner on the followed one.
            if (item.data.isFollow) {
                binding.btnFollow.setText(R.string.following)
                binding.btnFollow.setBackgroundDrawable(context.createRippleDrawableWithRadii(
                    UtilsR.color.color_primary, UtilsR.color.white_10,
                    dimen(UtilsR.dimen.dp_8), dimen(UtilsR.dimen.dp_8), dimen(UtilsR.dimen.dp_8), dimen(UtilsR.dimen.dp_8)
                ))
                binding.progressFollow.indeterminateTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, UtilsR.color.color_high_emphasis))
            } else {
                binding.btnFollow.setText(R.string.follow)
                binding.btnFollow.setBackgroundDrawable(context.createRippleDrawableWithRadii(
                    UtilsR.color.color_high_emphasis, UtilsR.color.button_ripple,
                    dimen(UtilsR.dimen.dp_8), dimen(UtilsR.dimen.dp_8), dimen(UtilsR.dimen.dp_8), dimen(UtilsR.dimen.dp_8)
                ))
                binding.progressFollow.indeterminateTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, UtilsR.color.white))
            }
            // The label is set before this check, so clearing it here leaves only the spinner on
            // the button while loading; the next bind sets the label again.
            if (item.data.isLoading) {
                binding.progressFollow.visibility = View.VISIBLE
                binding.btnFollow.setText("")
            } else {
                binding.progressFollow.visibility = View.GONE
            }
            // The title comparison works as a change check: icon loading, texts, visibility and
            // the follow listener run only when a different source is bound. Rebinding the same
            // source, for example after a follow toggle, refreshes only the button and spinner.
            // Any listener set on an earlier bind stays in place.
            if (binding.tvTitle.text != item.data.title) {
                binding.layoutInfo.background = context.createUniformRoundRect(UtilsR.color.color_background, dimen(UtilsR.dimen.dp_8))
                val iconView = binding.ivNewsSource
                val iconUrl = item.data.iconUrl
                // The loader is resolved up front but is used only on the deferred path below.
                val imageLoader = imageLoaderOf(iconView, "getContext(...)")
                // With a user agent available, the icon request is enqueued at once with that
                // header and dp_90 radii on all four corners.
                if (UserAgentStore.userAgent.isNotEmpty()) {
                    val loader = ImageLoaders.get(iconView.context)
                    val request = ImageRequestBuilder(iconView.context)
                    request.data = iconUrl
                    request.target(iconView)
                    request.addHeader("User-Agent", UserAgentStore.userAgent)
                    val radius = dimen(UtilsR.dimen.dp_90)
                    request.transformations = toImmutableList(
                        arrayOf<ImageTransform>(RoundCornerTransform(radius, radius, radius, radius)).toList()
                    )
                    loader.enqueue(request.build())
                } else {
                    // Without a user agent yet, loading is deferred to a coroutine, tied to the view's lifecycle when it has one.
                    val lifecycleOwner = findLifecycleOwner(iconView)
                    if (lifecycleOwner != null) {
                        launchTask(lifecycleScopeOf(lifecycleOwner), null, AttachedIconLoadTask(iconView, iconUrl, imageLoader, null), 3)
                    } else {
                        val task = DetachedIconLoadTask(iconView, iconUrl, imageLoader, null)
                        launchTask(AppScope.global, null, task, 3)
                    }
                }
                binding.tvTitle.text = item.data.title
                var website = item.data.website.replace("http://", "").replace("https://", "")
                if (website.endsWith("/")) website = website.substring(0, website.length - 1)
                binding.tvWebsite.text = website
                // Clearing the listener for an empty website keeps a reused row from opening the
                // previous source's site.
                if (website.isEmpty()) {
                    binding.tvWebsite.setOnClickListener(null)
                } else {
                    binding.tvWebsite.setOnClickListener(ItemClickListener(ctx, 2))
                }
                binding.tvAbout.text = item.data.about
                // Adds one "label: value" line for each non-empty field, and trim drops the final
                // newline. With only an email set, the text is the email label, ": " and the
                // address.
                val builder = StringBuilder()
                if (item.data.email.isNotEmpty()) {
                    builder.append(ctx.getString(R.string.email))
                    builder.append(": ").append(item.data.email).append("\n")
                }
                if (item.data.phoneNumber.isNotEmpty()) {
                    builder.append(ctx.getString(R.string.tel))
                    builder.append(": ").append(item.data.phoneNumber).append("\n")
                }
                if (item.data.address.isNotEmpty()) {
                    builder.append(ctx.getString(R.string.address))
                    builder.append(": ").append(item.data.address).append("\n")
                }
                binding.tvContactInfo.text = builder.toString().trim()
                // Both texts empty hides the whole info block. Only contact info keeps the divider
                // and contact text. Only about keeps the line and about text. The comment layout
                // shows only when both are present.
                when {
                    binding.tvAbout.text.isEmpty() && binding.tvContactInfo.text.isEmpty() -> binding.layoutInfo.visibility = View.GONE
                    binding.tvAbout.text.isEmpty() -> { binding.layoutInfo.visibility = View.VISIBLE; binding.layoutLine.visibility = View.GONE; binding.tvAbout.visibility = View.GONE; binding.layoutComment.visibility = View.GONE; binding.viewDivider.visibility = View.VISIBLE; binding.tvContactInfo.visibility = View.VISIBLE }
                    binding.tvContactInfo.text.isEmpty() -> { binding.layoutInfo.visibility = View.VISIBLE; binding.layoutLine.visibility = View.VISIBLE; binding.tvAbout.visibility = View.VISIBLE; binding.layoutComment.visibility = View.GONE; binding.viewDivider.visibility = View.GONE; binding.tvContactInfo.visibility = View.GONE }
                    else -> { binding.layoutInfo.visibility = View.VISIBLE; binding.layoutLine.visibility = View.VISIBLE; binding.tvAbout.visibility = View.VISIBLE; binding.layoutComment.visibility = View.VISIBLE; binding.viewDivider.visibility = View.VISIBLE; binding.tvContactInfo.visibility = View.VISIBLE }
                }
                binding.btnFollow.setOnClickListener(ActionClickListener(1, ctx, holder))
            }
            Unit
        }
        // Only the first summary comment is bound, and the divider and second comment slot are
        // hidden. An empty list leaves the views as they were.
        1    -> { val ctx = owner as BindingContext; val holder = extra as DelegatingHolder2
            val item0 = (ctx.item as SummaryCommentUiState).data.getOrNull(0)
            if (item0 != null) {
                val item1 = (ctx.item as SummaryCommentUiState).data.getOrNull(1)
                val binding = ctx.binding as CommentSummaryBinding
                CommentBinder.bindComment(binding.commentOne.binding, null, 0, item0, holder, true, "overview")
                binding.viewDivider.visibility = View.GONE
                binding.layoutCommentTwo.visibility = View.GONE
            }
            Unit
        }
        2    -> { val ctx = owner as BindingContext; val adapter = extra as CallbackAdapter
            val comment = ctx.item as CommentItem
            val view = (ctx.binding as CommentReplyBinding).commentView
            CommentBinder.bindComment(view.binding, null, 0, comment, adapter, false, "comment_replies_pv")
            // Top-level comments get a dp_16 left inset and replies get dp_38 plus dp_16. If those
            // are 16 px and 38 px, a reply is indented 54 px. The right inset is always dp_16, and
            // top and bottom stay as they were.
            val base = dimen(UtilsR.dimen.dp_16).toInt()
            val double = dimen(UtilsR.dimen.dp_38).toInt()
            view.setPadding(if (comment.data.isTopLevel) dimen(UtilsR.dimen.dp_16).toInt() else double + base, view.paddingTop, base, view.paddingBottom)
            Unit
        }
        3    -> { val ctx = owner as BindingContext; val adapter = extra as CallbackAdapter
            val item = ctx.item as FeedItemN
            val binding = ctx.binding as ExploreChannelTopBinding
            val viewGroup = binding.container
            val textView = binding.container
            val imageView = binding.arrow
            val currentItem = viewGroup.tag as? FeedItemN
            // When the same channel is rebound, the arrow animates over 100 ms between 0 and 180
            // degrees on rotationX. For example, state 1 goes from 180 to 0. A different item gets
            // the final angle at once, with 0 for state 1 and 180 for any other state.
            if (currentItem != null && currentItem.id == item.id) {
                imageView.clearAnimation()
                ObjectAnimator.ofFloat(imageView, "rotationX", if (currentItem.state == 1) 180f else 0f, if (currentItem.state == 1) 0f else 180f).apply {
                    duration = 100
                    start()
                }
            } else {
                imageView.rotationX = if (item.state != 1) 180f else 0f
            }
            textView.setOnClickListener(ActionClickListener(4, adapter, ctx))
            binding.tvTitle.text = item.label
            textView.tag = ctx.item
            Unit
        }
        4    -> { val ctx = owner as BindingContext; val holder = extra as DelegatingHolder2
            val item = ctx.item as FeedItemN
            val context = ctx.context
            val overlayItem = ctx.binding as ChannelTypeBinding
            // States -2 and -1 each round a single different corner by dp_8 and keep the ripple.
            // State 1 is a flat surface fill without a ripple, and every other state is an
            // unrounded ripple.
            val drawable = when (item.state) {
                -2 -> context.createRippleDrawableWithRadii(UtilsR.color.color_background, UtilsR.color.black_10, 0f, dimen(UtilsR.dimen.dp_8), 0f, 0f)
                -1 -> context.createRippleDrawableWithRadii(UtilsR.color.color_background, UtilsR.color.black_10, 0f, 0f, 0f, dimen(UtilsR.dimen.dp_8))
                1  -> context.createUniformRoundRect(UtilsR.color.color_surface, 0f)
                else-> createRippleDrawable(0f, UtilsR.color.color_background, UtilsR.color.black_10, context)
            }
            overlayItem.tvChannelType.background = drawable
            overlayItem.tvChannelType.text = item.label
            overlayItem.tvChannelType.tag = ctx.item
            overlayItem.tvChannelType.setOnClickListener(ActionClickListener(5, holder, ctx))
            Unit
        }
        5    -> { val ctx = owner as DialogNewsMoreBinding; val activity = extra as FreeShortTvActivity
            // Back first walks the web view's history. Only when it is empty is viewing time
            // reported and the activity finished.
            if ((ctx.webView as AppWebView).canGoBack()) {
                (ctx.webView as AppWebView).goBack()
            } else {
                val now = System.currentTimeMillis()
                val elapsed = now - activity.startTime
                // A negative elapsed time skips the event but still finishes. Minutes are
                // truncated, so 119,999 ms is reported as "1".
                if (elapsed >= 0L) {
                    Analytics2.get().sendEvent("short_tv_see_duration", "duration" to TimeUnit.MILLISECONDS.toMinutes(elapsed).toString())
                }
                activity.finish()
            }
            Unit
        }
        6    -> { val ctx = owner as BindingContext; val handler = extra as NewsItemHandler
            val item = ctx.item as InterestItem
            val context = ctx.context
            val overlayItem = ctx.binding as InterestDataHolder
            val drawable = if (item.data.select) ContextCompat.getDrawable(context, R.drawable.bg_topic_selected) else ContextCompat.getDrawable(context, R.drawable.bg_topic_unselected)
            overlayItem.tvTopic.background = drawable
            if (item.data.selectable) {
                // setCompoundDrawables uses the drawable's own bounds, so they are set to a dp_20
                // square first. Without bounds the icon would not be drawn at a usable size.
                val action = ContextCompat.getDrawable(context, if (item.data.select) R.drawable.ic_topic_checked else R.drawable.ic_topic_add)
                val size = dimen(UtilsR.dimen.dp_20).toInt()
                action?.setBounds(0, 0, size, size)
                overlayItem.tvTopic.setCompoundDrawables(action, null, null, null)
                overlayItem.tvTopic.setOnClickListener(ActionClickListener(8, handler, ctx))
            } else {
                overlayItem.tvTopic.setCompoundDrawables(null, null, null, null)
                // Unselectable topics lose the icon and become non-clickable. A listener attached
                // on an earlier bind stays on the view but no longer receives clicks.
                overlayItem.tvTopic.isClickable = false
            }
            overlayItem.tvTopic.text = item.data.title
            Unit
        }
        // Passes the list and continuation through and returns whatever the transaction call
        // returns.
        7    -> (owner as DbTransactionHolder).runInTransaction(extra as List<*>, value2 as Continuation2<*>)
        8    -> {
            val dao = owner as NewsPushDao; val category = extra as String; val continuation = value2 as Continuation2<*>
            // Long.MAX_VALUE is passed as the third argument, and the query's result is returned
            // as-is.
            CoroutineRunner.runQuery(dao, category, Long.MAX_VALUE, continuation)
        }
        9    -> { val ctx = owner as BindingContext; val adapter = extra as RegionListAdapter
            val binding = ctx.binding as RegionItemBinding
            val regionIv = binding.regionIv
            val iconRes = (ctx.item as RegionItem).iconRes
            val loader = ImageLoaders.get(regionIv.context)
            val request = ImageRequestBuilder(regionIv.context)
            request.data = iconRes
            request.target(regionIv)
            // The region icon is loaded from a resource, cropped to a circle, and bound
            // asynchronously.
            request.transformations = toImmutableList(arrayOf<ImageTransform>(CircleTransform()).toList())
            loader.enqueue(request.build())
            binding.tvName.text = ctx.context.getText((ctx.item as RegionItem).nameRes)
            binding.tvDesc.text = ctx.context.getText((ctx.item as RegionItem).descRes)
            // The check icon mirrors isSelected, and a click on the row goes to listener 17 with
            // the adapter and this context.
            val res = if ((ctx.item as RegionItem).isSelected) R.drawable.ic_lang_selected else R.drawable.ic_uncheck_big
            binding.ivChecked.setImageResource(res)
            binding.root.setOnClickListener(ActionClickListener(17, adapter, ctx))
            Unit
        }
        10   -> { val ctx = owner as BindingContext; val builder = extra as ArgumentsBuilder
            val binding = ctx.binding as SearchEmptyHolder
            val editText = binding.emptySearchEdit; val clearButton = binding.emptySearchClear; val submitButton = binding.btnSubmit
            (editText.tag as? SearchTextWatcher)?.let { editText.removeTextChangedListener(it) }
            val watcher = SearchTextWatcher(clearButton, submitButton, 2)
            editText.tag = watcher
            // The watcher is attached before setText, so it also sees the initial search word
            // written on the next line.
            editText.addTextChangedListener(watcher)
            editText.setText((ctx.item as SearchNoResultState).word)
            clearButton.setOnClickListener(ClearClickListener(editText, 2))
            submitButton.setOnClickListener(ActionClickListener(21, editText, builder))
            Unit
        }
        else -> { val message: PushMessage = owner as WeatherPushMessage; val scene = extra as PushScene
            val forecast = value2 as WeatherForecast
            val globalContext = GlobalConfig.getInstance().globalContext
            val referrer = Referrer.WEATHER_PUSH
            val pushType = message.type
            val sceneName = scene.name
            val intent = Intent(globalContext, SplashActivity::class.java)
            intent.putReferrer(referrer)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (globalContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // push_type is added only when the message has a type, while push_id is always 2.
            if (pushType != null) {
                intent.putExtra("push_type", pushType)
            }
            intent.putExtra("push_id", 2)
            // The forecast is wrapped in a Bundle that is stored under the same key as the
            // parcelable inside it, so readers must unwrap the bundle first.
            val bundle = Bundle()
            bundle.putParcelable("extra_weather_forecast", forecast)
            intent.putExtra("extra_weather_forecast", bundle)
            intent.putExtra("scene", sceneName)
            // The intent is returned to the caller rather than started here.
            intent
        }
    }
}
