package app.core

/** A value written as one piece of text: [content] is that text (FormattedText is one). */
abstract class Encodable {
    abstract fun content(): String
}
