/*
 * Refreshes the channel loader unless the event is named "channels".
 */
package app.core

import app.core.ChannelsViewModel as ChannelLoader
import app.core.UserEvent as FeedState

suspend fun checkChannels(state: FeedState, owner: ChannelLoader) {
    if (state.name == "channels") return

    ChannelLoader.refresh(owner)
}
