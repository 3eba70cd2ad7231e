package app.core

import androidx.core.view.MenuHostHelper

/** The menu host that keeps the providers added for a lifecycle owner. */
typealias ObserverWrapper = MenuHostHelper

/** Removes [entry] from the host's providers and invalidates the menu. */
fun MenuHostHelper.remove(entry: ProviderEntry) = removeMenuProvider(entry)
