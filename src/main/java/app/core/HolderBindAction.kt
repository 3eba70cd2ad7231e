package app.core

/** The bind block of a list row holder, chosen by kind (the location page's rows among them). */
typealias HolderBindAction = FeedViewStateConsumer
