package app.core

/** The options an image encoder is given: the image library's own. */
typealias EncodeOptions = com.bumptech.glide.load.Options
