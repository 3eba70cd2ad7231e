package app.core

/** The weather pages' name for the helpers that lay pages out edge to edge. */
typealias InsetsUtils = AppUtils3
