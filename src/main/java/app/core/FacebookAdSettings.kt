package app.core

/**
 * The Audience Network SDK's ad settings as the Facebook provider sets them. The data processing
 * options exist only in SDK versions newer than the one served here; with this one they are
 * passed on when the method is there and skipped otherwise.
 */
object FacebookAdSettings {
    @JvmStatic
    fun setTestMode(testMode: Boolean) {
        com.facebook.ads.AdSettings.setTestMode(testMode)
    }

    @JvmStatic
    fun setDebugBuild(debug: Boolean) {
        com.facebook.ads.AdSettings.setDebugBuild(debug)
    }

    @JvmStatic
    fun turnOnSDKDebugger(context: android.content.Context) {
        com.facebook.ads.AdSettings.turnOnSDKDebugger(context)
    }

    @JvmStatic
    fun setDataProcessingOptions(options: Array<String>) {
        invoke(arrayOf(Array<String>::class.java), arrayOf(options))
    }

    @JvmStatic
    fun setDataProcessingOptions(options: Array<String>, country: Int, state: Int) {
        invoke(
            arrayOf(Array<String>::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!),
            arrayOf(options, country, state)
        )
    }

    private fun invoke(types: Array<Class<*>>, args: Array<Any>) {
        val method = try {
            com.facebook.ads.AdSettings::class.java.getMethod("setDataProcessingOptions", *types)
        } catch (e: NoSuchMethodException) {
            AdLog.debug("Audience Network SDK has no data processing options")
            return
        }
        method.invoke(null, *args)
    }
}
