package app.core

import java.net.URL

/** A web address an image is loaded from, as the image loader's URL model. */
class ImageUrl(@JvmField val url: String) {
    constructor(url: URL) : this(url.toString())

    fun toURL(): URL = URL(url)

    override fun equals(other: Any?): Boolean = other is ImageUrl && other.url == url

    override fun hashCode(): Int = url.hashCode()

    override fun toString(): String = url
}
