package app.core

suspend fun checkChannels(state: FeedState, owner: ChannelLoader) {
    // Skips the refresh only when the name is exactly "channels".
    if (state.name == "channels") return

    ChannelLoader.refresh(owner)
}
