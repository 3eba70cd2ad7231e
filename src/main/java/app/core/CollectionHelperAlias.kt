package app.core

/** The collection helpers (read-only copies) under the name the provider-based image loads use. */
typealias CollectionHelper = CommonUtils
