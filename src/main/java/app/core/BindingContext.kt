package app.core

/** The row holder of a list adapter delegate, under the name the binders use. */
typealias BindingContext = DelegateViewHolder
