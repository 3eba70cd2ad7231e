package app.core

/** What a fetch of an image gives: the subclasses carry the fetched content. */
abstract class FetchResult
