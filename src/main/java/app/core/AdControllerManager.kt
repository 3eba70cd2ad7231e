package app.core

/** A request whose chain a platform selector narrows before its ads are built. */
interface AdControllerManager : AdManager
