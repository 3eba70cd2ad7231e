package app.core

import com.elteren.news.radar.ui.follow.FollowingActivity

/**
 * The list of the Following page. Built bare, its builder registers the rows; built for the page,
 * it registers them itself as that builder does.
 */
class FollowingAdapter() : ListHandler() {
    constructor(activity: FollowingActivity) : this() {
        delegates.register(
            3, false, ListHandlerRegistry(
                BindingFactory(19),
                TypeCheckPredicate(3, 19),
                AdapterBindings(25),
                ViewBinderLambda.INFLATER_22
            )
        )
        delegates.register(
            12, false, ListHandlerRegistry(
                BindingFactory(20),
                TypeCheckPredicate(3, 20),
                AdapterBindings(26),
                ViewBinderLambda.INFLATER_23
            )
        )
        delegates.register(9, false, ChannelDelegates.create(CallbackDispatcher(activity, 13), true))
    }
}
