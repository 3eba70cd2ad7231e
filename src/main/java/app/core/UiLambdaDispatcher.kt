/*
 * A single function object whose behaviour is chosen by kind, so one class can stand in for many
 * lambdas. Kinds 0 and 2 ignore the argument and return the locale code. Kinds 1, 3, 4 and 7 cast
 * the argument to DelegateViewHolder, register a bind action and return Unit. Kinds 5 and 6 map a
 * ListItem or a Long to a value, and kind 8 builds a WeatherViewModel. Every other kind treats the
 * argument as an Activity, and each cast throws ClassCastException on a wrong argument type.
 */
package app.core

import android.app.Activity
import app.core.FeedViewStateConsumer as ViewHolderBindAction
import app.core.WeatherCardClickListener as HolderClickListener
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import info.garlalix.utils.R

class UiLambdaDispatcher(private val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                return Analytics.getLocaleCode()
            }
            1 -> {
                val holder = p1 as DelegateViewHolder
                holder.bind(ViewHolderBindAction(holder, 17))
                return Unit
            }
            2 -> {
                return Analytics.getLocaleCode()
            }
            3 -> {
                val self = p1 as DelegateViewHolder
                // The highlight background uses the Analytics context, while the unselected one
                // below uses the holder's own context. Both are passed to
                // SelectableBackgroundAction.
                val highlightBg = AppUtils3.createUniformRoundRect(Analytics.getContext(), R.color.black_10, CoroutineLauncher.getDimension(R.dimen.dp_10))
                val context = self.context
                val cornerRadius = CoroutineLauncher.getDimension(R.dimen.dp_10)
                val unselectedBg = RoundedIconDrawable(context, 12, cornerRadius)
                self.bind(SelectableBackgroundAction(self, unselectedBg, highlightBg, 8))
                return Unit
            }
            4 -> {
                val holder = p1 as DelegateViewHolder
                holder.bind(ViewHolderBindAction(holder, 18))
                return Unit
            }
            5 -> {
                return (p1 as ListItem).value
            }
            6 -> {
                return (p1 as Long).toString()
            }
            7 -> {
                val holder = p1 as DelegateViewHolder
                (holder.binding as SecondaryBinding).actionView.setOnClickListener(HolderClickListener(holder, 23))
                holder.bind(ViewHolderBindAction(holder, 19))
                return Unit
            }
            8 -> {
                WeatherServices.getWeatherConfig()
                return WeatherViewModel(Analytics.getLocationRepository(), WeatherServices.getPrimaryService())
            }
            else -> {
                // Only a ScreenMorningActivity is finished. The Boolean result tells the caller
                // whether that happened, so passing any other activity returns false.
                val activity = p1 as Activity
                val isMorningScreen = activity is ScreenMorningActivity
                if (isMorningScreen) {
                    activity.finish()
                }
                return isMorningScreen
            }
        }
    }

}
