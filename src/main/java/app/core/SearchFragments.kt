package app.core

/** The search page's names for its history and result fragments. */
typealias NewsSearchHistoryFragment = SearchHistoryFragment

typealias SearchResultFragment = NewsResultFragment
