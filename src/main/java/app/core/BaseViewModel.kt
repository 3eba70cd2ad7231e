package app.core

/** The view model base of the app's screens and managers. */
typealias BaseViewModel = androidx.lifecycle.ViewModel
