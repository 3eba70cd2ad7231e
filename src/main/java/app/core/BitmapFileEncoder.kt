package app.core

/** Writes a bitmap resource to a file, in the format and quality the options ask for. */
typealias BitmapFileEncoder = com.bumptech.glide.load.resource.bitmap.BitmapEncoder
