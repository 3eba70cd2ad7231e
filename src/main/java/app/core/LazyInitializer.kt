package app.core

/** The screens' lazy value factories under the name the login page uses. */
typealias LazyInitializer = SwitchCallback
