package app.core

// The news list of a feed page, by tab: all show the rows of ViewTypeRegistry; the Following and
// Local tabs then register their own row for view type 2 in its place.
typealias FollowingFeed = ViewTypeRegistry
typealias LocalFeed = ViewTypeRegistry
typealias DefaultFeed = ViewTypeRegistry
