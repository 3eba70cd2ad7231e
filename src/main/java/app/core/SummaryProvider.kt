/*
 * A no-argument function whose result depends on index, each producing an object for the activity.
 * Index 0 gives a SummaryFactory and 1 hides the summary prompt, returning Unit. Index 2 gives an
 * ActionCallbackHolder wrapping a provider with index 1, and 3 gives an ActionHolder with no third
 * argument. Index 4 gives a WeatherViewModelFactory that builds SummaryViewModel from the news in
 * the launching intent. Every other index builds an EmptyViewGroupRenderer and registers six view
 * types in its registry.
 */
package app.core

import com.elteren.news.radar.ui.home.summary.SummaryActivity
import java.util.ArrayList

class SummaryProvider(private val activity: SummaryActivity, private val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        val index = this.index
        val activity = this.activity
        when (index) {
            0 -> {
                val factory = SummaryFactory(activity)
                return factory
            }

            1 -> {
                activity.showSummaryPrompt(false)
                return Unit
            }

            2 -> {
                // The nested provider uses index 1, so if the holder invokes it, the summary
                // prompt is hidden.
                val userState = SummaryProvider(activity, 1)
                val callbackHolder = ActionCallbackHolder(activity, activity, userState)
                return callbackHolder
            }

            3 -> {
                val actionHolder = ActionHolder(activity, activity, null)
                return actionHolder
            }

            4 -> {
                val intent = activity.intent
                // The !! throws a NullPointerException when the intent carries no news.
                val news = IntentExtras.getNews(intent)!!
                val parameter2 = ArrayList<InitializerEntry>()
                val initializer = NewsInitializer(news, 9)
                // A single initializer entry keyed by SummaryViewModel's class, so the factory
                // produced here is set up for that one view model.
                val entry = InitializerEntry(SummaryViewModel::class.java, initializer)
                parameter2.add(entry)
                // The list is spread into the factory's vararg parameter.
                val weatherViewModelFactory = WeatherViewModelFactory(*parameter2.toTypedArray())
                return weatherViewModelFactory
            }

            else -> {
                val delegatingHolder = DelegatingHolder(activity, 23)
                val holder = EmptyViewGroupRenderer(delegatingHolder)
                val clickSettings = BindingFactory(23)
                val clickSettings1 = DelegateBindingFunction(delegatingHolder, 0)
                val clickSettings2 = TypeCheckPredicate(3, 23)
                val typeBinder = ViewBinderLambda.TYPE_13
                val functionsHolder = ClickSettings(clickSettings, clickSettings2, clickSettings1, typeBinder)
                val registry = holder.registry
                // Each registration pairs a factory and a type predicate that share the same
                // second number (here 23 with 23), plus a binder and a lambda. Type 4 below is the
                // only one registered with true.
                registry.register(13, false, functionsHolder)
                val fatigueDetector = ViewHolderFactory(26)
                val stepNotifier = UiLambdaDispatcher(1)
                val texts = ItemTypeMatcher(3, 26)
                val itemBinder = ItemBinderLambda.TYPE_14
                val inProgressTextViewHolder = ClickSettings(fatigueDetector, texts, stepNotifier, itemBinder)
                registry.register(14, false, inProgressTextViewHolder)
                val errorHolder = BindingFactory(29)
                val safeLambda = DelegateBlock(3)
                val errorConfig = TypeCheckPredicate(3, 29)
                val zHolderInflater = BindingInflaterLambda.TYPE_15
                val symbolInflater = ClickSettings(errorHolder, errorConfig, safeLambda, zHolderInflater)
                registry.register(15, false, symbolInflater)
                val countryHolder = ViewHolderFactory(23)
                val zListProvider = DelegateBindingFunction(delegatingHolder, 1)
                val iconInflater = ItemTypeMatcher(3, 23)
                val zSetInflater = BindingInflaterLambda.TYPE_4
                val breakdownInflater = ClickSettings(countryHolder, iconInflater, zListProvider, zSetInflater)
                registry.register(4, true, breakdownInflater)
                val widgetHolder = BindingFactory(4)
                val bindings = AdapterBindings(10)
                val widgetPredicate = TypeCheckPredicate(3, 4)
                val detailsViewBinder = ViewBinderLambda.TYPE_22
                val inflater = ClickSettings(widgetHolder, widgetPredicate, bindings, detailsViewBinder)
                registry.register(22, false, inflater)
                val settingsFactory = BindingFactory(9)
                val visibilitySetter = AdapterBindings(14)
                val zItemInflaterMatcher = TypeCheckPredicate(3, 9)
                val zItemBackgroundInflater = ViewBinderLambda.TYPE_23
                val colorBlender = ClickSettings(settingsFactory, zItemInflaterMatcher, visibilitySetter, zItemBackgroundInflater)
                registry.register(23, false, colorBlender)
                // The returned renderer's registry now holds types 13, 14, 15, 4, 22 and 23.
                return holder
            }
        }
    }
}
