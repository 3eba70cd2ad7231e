package app.core

/** A menu provider added to a menu host for as long as its owner lives. */
typealias ProviderEntry = androidx.core.view.MenuProvider
