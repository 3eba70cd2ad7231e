package app.core

/** The list of the location page; the page gives it the delegates manager its rows are added to. */
class EditLocationAdapter : ListHandler()
