package app.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.decode.DecodeUtils
import coil.size.Scale
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import info.garlalix.news.model.NewsSource
import java.lang.reflect.InvocationHandler
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

/** Helpers that the screens, the image loads and the WebView bridge call under this name. */
object CommonUtils {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        CoroutineLauncher.launch(scope, context, block, mask)

    @JvmStatic
    fun getDimension(id: Int): Float = CoroutineLauncher.getDimension(id)

    @JvmStatic
    fun dimenToPx(id: Int): Float = CoroutineLauncher.getDimension(id)

    @JvmStatic
    fun dpToPx(dp: Int): Float = CoroutineLauncher.p(dp)

    @JvmStatic
    fun findLifecycleOwner(view: View): LifecycleOwner? = view.findViewTreeLifecycleOwner()

    @JvmStatic
    fun lifecycleScopeOf(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun <T> toImmutableList(list: List<T>): List<T> = list.toList()

    @JvmStatic
    fun <T> toReadOnlyList(list: List<T>): List<T> = list.toList()

    /** The WebView's object [handler] seen through the support library's interface [type]. */
    @JvmStatic
    fun <T : Any> castToBoundary(type: Class<T>, handler: InvocationHandler?): T? =
        BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler)

    /** Coil's scale from a source size to a target size. */
    @JvmStatic
    fun computeSizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double =
        DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale)

    /** The same, with the scale given by its position in Coil's [Scale] (0 fill, 1 fit). */
    @JvmStatic
    fun computeSizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Int): Double =
        DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, Scale.values()[scale])

    /** The remote config value of [key]. */
    @JvmStatic
    fun remoteConfigValue(unused: String, key: String) = RemoteConfigManager.getInstance().getValue(key)

    @JvmStatic
    fun logError(e: Throwable?) = CallbackRegistry.listenerHub.error(e)

    /** Sends the event [name]; [receiver] only stands for the caller's app. */
    @JvmStatic
    fun logEvent(receiver: Any?, name: String) = Analytics.tracker().logEvent(name)

    /** Whether the user's language is written right to left. */
    @JvmStatic
    fun isSystemRtl(): Boolean = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /**
     * Opens the comment page of the comment [commentId] that the user [targetId] wrote, reached
     * from [from].
     */
    @JvmStatic
    fun openProfile(activity: Activity, from: String, targetId: String, commentId: String?) {
        val intent = Intent(activity, com.elteren.news.radar.ui.home.comment.CommentActivity::class.java)
            .putExtra("from", from)
            .putExtra("news_or_comment_id", commentId)
        activity.startActivity(intent)
    }

    /** Opens the page of [channel], reached from [from]. */
    @JvmStatic
    fun openChannelDetail(activity: Activity, channel: NewsSource, from: String) {
        val bundle = Bundle()
        bundle.putParcelable("data", channel)
        bundle.putString("from", from)
        activity.startActivity(Intent(activity, ChannelDetailActivity::class.java).putExtra("bundle", bundle))
    }

    /** The parameters of a native share dialog call for a shared link (see ShareContentBundles). */
    @JvmStatic
    fun createShareBundle(callId: java.util.UUID, content: com.facebook.share.model.ShareLinkContent): Bundle =
        ShareContentBundles.createParameters(callId, content)

    /**
     * How a structure of [descriptor] is written: polymorphic values as [type, value], lists as
     * arrays, maps with primitive or enum keys as objects (other keys as a flat array when the
     * format allows structured keys), everything else as an object.
     */
    @JvmStatic
    fun switchMode(json: kotlinx.serialization.json.Json, descriptor: kotlinx.serialization.descriptors.SerialDescriptor): WriteMode =
        when (descriptor.kind) {
            is kotlinx.serialization.descriptors.PolymorphicKind -> WriteMode.POLY_OBJ
            kotlinx.serialization.descriptors.StructureKind.LIST -> WriteMode.LIST
            kotlinx.serialization.descriptors.StructureKind.MAP -> {
                var key = descriptor.getElementDescriptor(0)
                while (key.isInline) key = key.getElementDescriptor(0)
                val keyKind = key.kind
                if (keyKind is kotlinx.serialization.descriptors.PrimitiveKind || keyKind == kotlinx.serialization.descriptors.SerialKind.ENUM) {
                    WriteMode.MAP
                } else if (json.configuration.allowStructuredMapKeys) {
                    WriteMode.LIST
                } else {
                    throw kotlinx.serialization.SerializationException(
                        "Value of type '${key.serialName}' can't be used in JSON as a key in the map. " +
                            "It should have either primitive or enum kind, but its kind is '$keyKind'."
                    )
                }
            }
            else -> WriteMode.OBJ
        }
}
