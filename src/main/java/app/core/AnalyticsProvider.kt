package app.core

/** The app's analytics entry under the name the login and weather pages use. */
typealias AnalyticsProvider = Analytics

/** One-line event logging under the name the weather pages use; events go to the app's tracker. */
object AnalyticsUtils {
    @JvmStatic
    fun logEvent(receiver: Any?, name: String) = AnalyticsHelper.logEvent(receiver, name)

    /** The footer row (loading more) shown while the next page loads. */
    @JvmStatic
    fun createViewBinder(): ItemViewDelegate =
        ItemViewDelegate(ViewHolderFactory(6), ItemTypeMatcher(3, 1), { _: DelegateViewHolder -> }, BindingInflaterLambda.inflater6)
}
