package app.core

/** The row of the hourly temperature strip: a holder of the row's binding. */
typealias ForecastViewHolder = DelegateViewHolder
