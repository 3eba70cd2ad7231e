package app.core

/**
 * The list-item delegate (view holder factory, item matcher, binder, inflater) under the name the
 * summary and "me" lists use; it is the same class as [ItemViewDelegate].
 */
typealias ClickSettings = ItemViewDelegate
