package app.core

/** Hears taps on the leading item of a file row; [onItemClicked] gets the row's state. */
class LeadingListener(val onItemClicked: (FileItemUiState?) -> Unit)
