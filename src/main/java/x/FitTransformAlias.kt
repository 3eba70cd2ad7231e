package x

/** The fit of an image to a width and height (the list binders' short name). */
typealias he = app.core.BlurTransformation
