/*
 * Turns one integer, `kind`, into one of many small behaviours behind a single function type. Most
 * kinds take a `DelegateViewHolder`, do one-time setup on it and register a bind callback. Other
 * kinds are predicates or key selectors over `File`, `News`, `NewsPushEntity`, `DiffItem`,
 * `NewsCard` and `PushWorkData`. Any kind outside 0 to 28 reads the argument as a `Boolean` and
 * enables or disables `ChannelFactory`. Each branch casts its argument first, so an argument of
 * the wrong type throws `ClassCastException` before anything else runs.
 */
package app.core

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import com.elteren.news.radar.push.fcm.FcmService
import info.garlalix.news.model.News
import info.garlalix.utils.R
import info.garlalix.weather.ui.R as UiR
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex

/**
 * `kind` is fixed at construction, and every `invoke` runs only the branch it selects; setup
 * branches return `Unit` while selector branches return a boxed value.
 */
class DelegateBlock(val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val o1 = o as DelegateViewHolder
                // Kinds 0, 1, 3, 7 and 22 differ only in the number passed to
                // `FeedViewStateConsumer` along with the holder.
                o1.bind(FeedViewStateConsumer(o1, 8))
                return Unit
            }

            1 -> {
                val o1 = o as DelegateViewHolder
                o1.bind(FeedViewStateConsumer(o1, 10))
                return Unit
            }

            2 -> {
                val o1 = o as DelegateViewHolder
                // The drawable is built once per holder during setup, so every later bind through
                // `NewsRowBinder` reuses the same instance.
                val k = RoundedIconDrawable(
                    o1.context,
                    12,
                    CoroutineLauncher.dimenSize(R.dimen.dp_10)
                )
                o1.bind(NewsRowBinder(o1, k, 1))
                return Unit
            }

            3 -> {
                val o1 = o as DelegateViewHolder
                o1.bind(FeedViewStateConsumer(o1, 11))
                return Unit
            }

            4 -> {
                // Kinds 4, 5, 6 and 9 only check that the argument is a holder.
                o as DelegateViewHolder
                return Unit
            }

            5 -> {
                o as DelegateViewHolder
                return Unit
            }

            6 -> {
                o as DelegateViewHolder
                return Unit
            }

            7 -> {
                val o1 = o as DelegateViewHolder
                o1.bind(FeedViewStateConsumer(o1, 12))
                return Unit
            }

            8 -> {
                val o1 = o as DelegateViewHolder
                val sv = AttachListener(o1, 0)
                // A holder accepts at most one attach and one detach block, so running this kind
                // twice on the same holder throws `IllegalStateException`. The attach block is
                // stored before the detach check runs.
                if (o1.attachBlock != null) {
                    throw IllegalStateException(
                        "onViewAttachedToWindow { ... } is already defined. Only one onViewAttachedToWindow { ... } is allowed."
                    )
                }
                var sv1: AttachListener = sv
                o1.attachBlock = sv1
                sv1 = AttachListener(o1, 1)
                if (o1.detachBlock != null) {
                    throw IllegalStateException(
                        "onViewDetachedFromWindow { ... } is already defined. Only one onViewDetachedFromWindow { ... } is allowed."
                    )
                }
                o1.detachBlock = sv1
                return Unit
            }

            9 -> {
                o as DelegateViewHolder
                return Unit
            }

            10 -> {
                val o1 = o as DelegateViewHolder
                (o1.binding as ItemBinding).clickArea
                    .setOnClickListener(ClickRouter(o1, 17))
                o1.bind(FeedViewStateConsumer(o1, 13))
                return Unit
            }

            11 -> {
                val o1 = o as DelegateViewHolder
                val k = RoundedIconDrawable(
                    o1.context,
                    12,
                    CoroutineLauncher.dimenSize(R.dimen.dp_10)
                )
                val d = o1.context
                // A `black_10` rounded background and a default ripple are built once and handed,
                // with the icon drawable, to `NewsItemBinder` for reuse on every bind.
                val drawable = AppUtils3.createUniformRoundRect(
                    d,
                    R.color.black_10,
                    CoroutineLauncher.dimenSize(R.dimen.dp_10)
                )
                val drawable1 =
                    AppUtils3.createRippleDrawableDefault(d, 0, 0.0f, 0, 7)
                val o2 = o1
                o2.bind(NewsItemBinder(o2, drawable1, k, drawable, 1))
                return Unit
            }

            12 -> {
                // Kinds 12 and 13 act as a filter and a mapper over files: keep regular files,
                // then take their size in bytes. A missing file gives false and 0L.
                val file = o as File
                return file.isFile
            }

            13 -> {
                val file = o as File
                return file.length()
            }

            14 -> {
                val o1 = o as DelegateViewHolder
                (o1.binding as ItemBinding).clickArea
                    .setOnClickListener(ClickRouter(o1, 18))
                o1.bind(FeedViewStateConsumer(o1, 14))
                return Unit
            }

            15 -> {
                val o1 = o as DelegateViewHolder
                (o1.binding as ItemBinding).clickArea
                    .setOnClickListener(ClickRouter(o1, 19))
                val inflater = LayoutInflater.from(o1.context)
                val q = ContentBinding2.inflate(inflater, null)
                // `makeMeasureSpec(0, 0)` means size 0 with mode `UNSPECIFIED`, so the detached
                // view measures to its natural size before binding starts.
                val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
                q.root.measure(makeMeasureSpec, makeMeasureSpec)
                // The ref starts holding null and is shared by every bind call on this holder, so
                // `UiUpdateFunction` can keep a value between binds.
                val ref = Ref.ObjectRef<Any?>()
                o1.bind(UiUpdateFunction(o1, ref, q, 4)::invoke)
                return Unit
            }

            16 -> {
                val o1 = o as DelegateViewHolder
                (o1.binding as ItemBinding).clickArea
                    .setOnClickListener(ClickRouter(o1, 20))
                val inflater = LayoutInflater.from(o1.context)
                val kq = SecondaryBinding.inflate(inflater, null)
                val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
                kq.root.measure(makeMeasureSpec, makeMeasureSpec)
                val ref = Ref.ObjectRef<Any?>()
                o1.bind(UiUpdateFunction(o1, ref, kq, 5)::invoke)
                return Unit
            }

            17 -> {
                val news = o as News
                // Kinds 17 and 18 turn an id into a string key, and kind 19 tests whether an item
                // is a `FeedItemA`.
                return news.id.toString()
            }

            18 -> {
                val w = o as NewsPushEntity
                return w.newsId.toString()
            }

            19 -> {
                val jq = o as DiffItem
                return jq is FeedItemA
            }

            20 -> {
                val o1 = o as DelegateViewHolder
                // The bind callback is a fresh `DelegateBlock(21)`, which only casts the bound
                // value to `List`.
                o1.bind(DelegateBlock(21)::invoke)
                return Unit
            }

            21 -> {
                (o as List<*>)
                return Unit
            }

            22 -> {
                val o1 = o as DelegateViewHolder
                o1.bind(FeedViewStateConsumer(o1, 15))
                return Unit
            }

            23 -> {
                val o1 = o as DelegateViewHolder
                val inflater = LayoutInflater.from(o1.context)
                // The layout is inflated with no parent and not attached, then measured the same
                // way as in kinds 15 and 16.
                val pp = AccessNotificationBinding.bind(
                    inflater.inflate(
                        UiR.layout.item_access_notification,
                        null,
                        false
                    )
                )
                val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
                pp.root.measure(makeMeasureSpec, makeMeasureSpec)
                val ref = Ref.ObjectRef<Any?>()
                o1.bind(UiUpdateFunction(o1, ref, pp, 6)::invoke)
                return Unit
            }

            24 -> {
                val y = o as NewsCard
                val dayFormat = TimeUtils.dayFormat
                // A null `pushedTime` becomes 0L, the epoch, which is never today, so such cards
                // count as not from today.
                return !DateUtils.isToday(y.item.pushedTime ?: 0L)
            }

            25 -> {
                val y = o as NewsCard
                // The negated time works as an ascending sort key that puts the newest first: 2000
                // becomes -2000 and sorts before 1000 as -1000, and a null time becomes 0, after
                // every positive time.
                return -(y.item.pushedTime ?: 0L)
            }

            26 -> {
                // Returns true for every type except the exact string `extreme_weather_push`.
                return (o as PushWorkData).type != "extreme_weather_push"
            }

            27 -> {
                // Kind 27 returns true only for a null argument.
                if (o != null) return false
                return true
            }

            28 -> {
                o as Unit
                return Analytics.getInstance().query()
            }
        }

        // Reached only by kinds outside 0 to 28; the argument must be a non-null `Boolean`,
        // otherwise the cast throws.
        if ((o as Boolean)) {
            val serviceScope: Mutex = FcmService.serviceScope
            ChannelFactory.enable()
        } else {
            val serviceScope: Mutex = FcmService.serviceScope
            ChannelFactory.disable()
        }
        return Unit
    }
}
