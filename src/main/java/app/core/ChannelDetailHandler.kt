/*
 * Handles two kinds of event, chosen by mode. Mode 0 takes a ListenerHolder, logs a back click and
 * closes the activity. Any other mode takes a ScrollState and, at BOTTOM, asks the view model to
 * load more if the page state allows it. It always returns Unit.
 */
package app.core

import com.elteren.news.radar.ui.follow.ChannelDetailActivity

class ChannelDetailHandler(private val activity: ChannelDetailActivity,private val mode:Int):(Any?) -> Any{
    override fun invoke(p1: Any?): Any {
        when(mode){
            0->{
                // The cast throws if mode 0 is given anything other than a ListenerHolder.
                p1 as ListenerHolder
                Analytics.tracker().sendEvent("channel_back_click", "for" to "channel_homepage")
                activity.finish()
            }
            else->{
                (p1 as ScrollState).let {
                    if(it == ScrollState.BOTTOM){
                        activity.viewModel.run {

                            if(pageState.value.canReload(true)){
                                loadMore(true)
                            }
                        }
                    }
                }
            }
        }

        return Unit

    }


}
