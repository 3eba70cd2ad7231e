package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.time.toTimeUnit

/** Small helpers of the view models and stores. */
object Helpers {
    /**
     * How long an auction waits for the remote bids, in milliseconds: the bound of the bid
     * request's HTTP post.
     */
    @JvmStatic
    fun timeoutMillis(): Long = 1000L

    /** A state flow starting at [value]. */
    @JvmStatic
    fun <T> stateFlowOf(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    @JvmStatic
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /**
     * Writes [value] under [key] with the putter its type needs (String, Int, Boolean, Float,
     * Long, Double, a string set or bytes); null removes the key, and any other type throws.
     */
    @JvmStatic
    fun putMmkvValue(mmkv: MMKV, key: String, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (value) {
            null -> mmkv.removeValueForKey(key)
            is String -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            is ByteArray -> mmkv.encode(key, value)
            is Set<*> -> mmkv.encode(key, value as Set<String>)
            else -> throw IllegalArgumentException("Unsupported value type: ${value.javaClass.name}")
        }
    }

    /** The infinite duration with the sign of [value] (see [Durations]). */
    fun signedInfinity(value: Long): Long =
        if (value < 0L) Durations.NEGATIVE_INFINITE else Durations.INFINITE

    /**
     * first - second, both counted in [unit], as a nanosecond duration; a difference that does
     * not fit saturates to an infinity.
     */
    fun clampedDiff(first: Long, second: Long, unit: TimeUnitScale): Long {
        val diff = first - second
        // Overflow happened when the operands' signs differ and the result's sign differs from first's.
        if (((first xor second) and (first xor diff)) < 0L) {
            return signedInfinity(first)
        }
        val nanos = java.util.concurrent.TimeUnit.NANOSECONDS.convert(diff, unit.toTimeUnit())
        return if (nanos == Long.MAX_VALUE || nanos == Long.MIN_VALUE) signedInfinity(diff) else nanos
    }
    /**
     * A Taboola news item back in its own form (the inverse of TaboolaNews.toNews): the four
     * fields its id is made from are kept, so the id stays the same; the publish time goes back
     * to milliseconds and the video id to the type. Fields the app's news form doesn't hold (CTA
     * text, availability, placement, session) come back empty.
     */
    @JvmStatic
    fun toTaboolaNews(news: info.garlalix.news.model.News): info.garlalix.news.model.TaboolaNews =
        info.garlalix.news.model.TaboolaNews(
            news.title ?: "",
            news.link ?: "",
            news.bigImage ?: "",
            news.publishedTime * 1000,
            news.sourceId.toString(),
            news.sourceName ?: "",
            news.sourceIconUrl,
            "",
            null,
            null,
            news.isVideo,
            news.videoId ?: "",
            "",
            null,
            news.isRead,
            news.isTrending
        )
}
