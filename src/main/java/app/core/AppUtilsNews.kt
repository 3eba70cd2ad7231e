package app.core

import com.facebook.share.model.ShareLinkContent
import com.lanbelor.ads.data.ControllerData
import info.garlalix.news.model.News
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.capturedKClass
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.modules.SerializersModule
import kotlin.reflect.KClass

// Members the app utilities read: the news store, a news's source, link-share fields, and the
// JSON format's parts.

/** Where read news are remembered. */
val AppUtils.Companion.newsStore: NewsStore
    get() = NewsStore.shared

/** The id of the source that published the news. */
val News.pubId: Long
    get() = sourceId

/** The ad config by placement, null before it is loaded. */
@Suppress("UNCHECKED_CAST")
fun AdConfigManager.getAdConfig(): Map<String, ControllerData?>? = adConfig as Map<String, ControllerData?>?

// The link content of the served share SDK no longer carries a title, description or image:
// the legacy share bundle gets none of them.

val ShareLinkContent.contentTitle: String?
    get() = null

val ShareLinkContent.contentDescription: String?
    get() = null

val ShareLinkContent.imageUrl: android.net.Uri?
    get() = null

/** The class a contextual descriptor stands for. */
@OptIn(ExperimentalSerializationApi::class)
fun SerialDescriptor.findKClass(): KClass<*>? = capturedKClass

/** The contextual serializer the module has for [klass] ([fallbackArgs] as the type arguments' serializers). */
fun SerializersModule.registerContextual(klass: KClass<*>, fallbackArgs: List<KSerializer<*>>): KSerializer<*>? =
    getContextual(klass, fallbackArgs)

/** A JSON format as the encoder's helpers see it. */
typealias JsonContext = Json

val Json.module: SerializersModule
    get() = serializersModule

val Json.config: JsonConfiguration
    get() = configuration
