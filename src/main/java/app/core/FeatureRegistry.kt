package app.core

/** Loading [instance] registers every WebView feature of the support library (they register as their class loads). */
object FeatureRegistry {
    @JvmField
    val instance: Class<*> = Class.forName(
        "androidx.webkit.internal.WebViewFeatureInternal", true, FeatureRegistry::class.java.classLoader
    )
}
