package app.core

/** The summary page's list adapter (the renderer its provider builds). */
typealias SummaryFlowAdapter = EmptyViewGroupRenderer
