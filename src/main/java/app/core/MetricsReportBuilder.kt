package app.core

/** The builder of a [MetricsReport], under the name the store's readers use. */
typealias MetricsReportBuilder = MetricsBuilder
