package app.core

import androidx.webkit.internal.ApiFeature

/**
 * A WebView feature the support library knows, by its public [name]: supported by the platform
 * (the framework of this Android version) and/or by the provider (the installed WebView).
 */
class Feature(private val feature: ApiFeature) {
    val name: String
        get() = feature.publicFeatureName

    fun isSupportedByPlatform(): Boolean = feature.isSupportedByFramework

    fun isSupportedByProvider(): Boolean = feature.isSupportedByWebView

    override fun equals(other: Any?): Boolean = other is Feature && other.feature === feature

    override fun hashCode(): Int = System.identityHashCode(feature)

    override fun toString(): String = "Feature($name)"

    companion object {
        /** Every feature registered so far (FeatureRegistry.instance registers them all). */
        @JvmStatic
        val all: Set<Feature>
            get() = ApiFeature.values().mapTo(LinkedHashSet()) { Feature(it) }
    }
}
